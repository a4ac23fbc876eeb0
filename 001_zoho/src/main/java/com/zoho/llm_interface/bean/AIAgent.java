/*
 * Holds an agent definition (title, description, module, trigger type and name, a list of Tool
 * objects and a list of instruction strings) and converts it to and from org.json objects. toJSON
 * and fromJSON use the same snake_case keys, so an agent written by one is read back by the other.
 * Tools are handled by Tool.toJSON and Tool.fromJSON, and toJSONArray serialises a list by calling
 * toJSON on each element in order.
 */
package com.zoho.llm_interface.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIAgent {

    String title;
    String description;
    String module;
    String trigger_type;
    String trigger_name;
    List<Tool> tools;
    List<String> instructions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTriggerType() {
        return trigger_type;
    }

    public void setTriggerType(String trigger_type) {
        this.trigger_type = trigger_type;
    }

    public String getTriggerName() {
        return trigger_name;
    }

    public void setTriggerName(String trigger_name) {
        this.trigger_name = trigger_name;
    }

    public List<Tool> getTools() {
        return tools;
    }

    public void setTools(List<Tool> tools) {
        this.tools = tools;
    }

    public List<String> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<String> instructions) {
        this.instructions = instructions;
    }

    /**
     * String fields are put even when they are null, and JSONObject.put with a null value removes
     * the key, so an unset field simply has no key. The tools and instructions keys are added only
     * when their lists are non-null. An empty list still yields an empty array.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("description", description);
        json.put("module", module);
        json.put("trigger_type", trigger_type);
        json.put("trigger_name", trigger_name);
        
        if (tools != null) {
            JSONArray toolsArray = new JSONArray();
            for (Tool tool : tools) {
                toolsArray.put(tool.toJSON());
            }
            json.put("tools", toolsArray);
        }
        
        if (instructions != null) {
            json.put("instructions", new JSONArray(instructions));
        }
        
        return json;
    }

    /**
     * Each scalar key is read only if it is present, so a missing key leaves its field null. A key
     * that is present but whose value is not a string makes getString throw JSONException. A
     * present tools array becomes a new ArrayList built element by element through Tool.fromJSON.
     * Instructions are read index by index as strings.
     */
    public static AIAgent fromJSON(JSONObject json) {
        AIAgent agent = new AIAgent();
        
        if (json.has("title")) {
            agent.setTitle(json.getString("title"));
        }
        if (json.has("description")) {
            agent.setDescription(json.getString("description"));
        }
        if (json.has("module")) {
            agent.setModule(json.getString("module"));
        }
        if (json.has("trigger_type")) {
            agent.setTriggerType(json.getString("trigger_type"));
        }
        if (json.has("trigger_name")) {
            agent.setTriggerName(json.getString("trigger_name"));
        }
        
        if (json.has("tools")) {
            JSONArray toolsArray = json.getJSONArray("tools");
            List<Tool> tools = new ArrayList<>();
            for (int i = 0; i < toolsArray.length(); i++) {
                tools.add(Tool.fromJSON(toolsArray.getJSONObject(i)));
            }
            agent.setTools(tools);
        }
        
        if (json.has("instructions")) {
            JSONArray instructionsArray = json.getJSONArray("instructions");
            agent.setInstructions(IntStream.range(0, instructionsArray.length())
                .mapToObj(instructionsArray::getString)
                .collect(Collectors.toList()));
        }
        
        return agent;
    }
    /**
     * Output keeps list order, and an empty list gives an empty array. A null list throws
     * NullPointerException in the for-each loop.
     */
    public static JSONArray toJSONArray(List<AIAgent> agents) {
        JSONArray jsonArray = new JSONArray();
        for (AIAgent agent : agents) {
            jsonArray.put(agent.toJSON());
        }
        return jsonArray;
    }
}
