/*
 * Holds a skill definition (title, description, module, trigger type and name, a list of
 * AISkillToolBean entries and instruction strings) and converts it to and from org.json objects.
 * toJSON and fromJSON share the same snake_case keys, so the output of one reads back through the
 * other. Each tool entry is delegated to AISkillToolBean's own toJSON and fromJSON. toJSONArray
 * serialises a list element by element in order.
 */
package com.zoho.llm_interface.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AISkillBean {

    String title;
    String description;
    String module;
    String trigger_type;
    String trigger_name;
    /**
     * Read and written through getTools and setTools, and stored under the JSON key "tools" rather
     * than under this field's name.
     */
    List<AISkillToolBean> aiSkillTools;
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

    public List<AISkillToolBean> getTools() {
        return aiSkillTools;
    }

    public void setTools(List<AISkillToolBean> aiSkillTools) {
        this.aiSkillTools = aiSkillTools;
    }

    public List<String> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<String> instructions) {
        this.instructions = instructions;
    }

    /**
     * Null string fields produce no key, because JSONObject.put with null removes the entry. The
     * tools and instructions keys appear only when their lists are non-null, so an empty list
     * gives an empty array while a null list gives no key at all.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("description", description);
        json.put("module", module);
        json.put("trigger_type", trigger_type);
        json.put("trigger_name", trigger_name);
        
        if (aiSkillTools != null) {
            JSONArray toolsArray = new JSONArray();
            for (AISkillToolBean aiSkillTool : aiSkillTools) {
                toolsArray.put(aiSkillTool.toJSON());
            }
            json.put("tools", toolsArray);
        }
        
        if (instructions != null) {
            json.put("instructions", new JSONArray(instructions));
        }
        
        return json;
    }

    /**
     * Missing keys leave their fields null. A present key with a non-string value makes getString
     * throw, and a present "tools" value that is not an array makes getJSONArray throw. Tool
     * entries are parsed one by one into a new ArrayList. Instructions are read by index as
     * strings and collected into a list.
     */
    public static AISkillBean fromJSON(JSONObject json) {
        AISkillBean agent = new AISkillBean();
        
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
            List<AISkillToolBean> aiSkillTools = new ArrayList<>();
            for (int i = 0; i < toolsArray.length(); i++) {
                aiSkillTools.add(AISkillToolBean.fromJSON(toolsArray.getJSONObject(i)));
            }
            agent.setTools(aiSkillTools);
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
     * Preserves list order; an empty list gives an empty array and a null list throws
     * NullPointerException.
     */
    public static JSONArray toJSONArray(List<AISkillBean> agents) {
        JSONArray jsonArray = new JSONArray();
        for (AISkillBean agent : agents) {
            jsonArray.put(agent.toJSON());
        }
        return jsonArray;
    }
}
