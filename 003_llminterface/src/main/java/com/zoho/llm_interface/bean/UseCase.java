/*
 * Holds one titled use-case description and a relevance flag. Lists of them convert to and from a
 * JSON array of single-key objects that map each title to its description.
 */
package com.zoho.llm_interface.bean;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UseCase {
    private final String title;
    private final boolean isUseCaseRelevant;
    private final String description;

    /**
     * A use case built without a flag counts as relevant.
     */
    public UseCase(String title, String description) {
        this(title, description, true);
    }

    public UseCase(String title, String description, boolean isUseCaseRelevant) {
        this.title = title;
        this.description = description;
        this.isUseCaseRelevant = isUseCaseRelevant;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUseCaseRelevant() {
        return isUseCaseRelevant;
    }

    /**
     * Only the title and description are written, e.g. {"Track orders": "Staff log each order"}.
     * The relevance flag is dropped, so every use case read back by convertJSONToUseCase is marked
     * relevant.
     */
    public static JSONArray convertUseCasesToJSON(List<UseCase> useCases) {
        JSONArray useCasesAry = new JSONArray();
        useCases.forEach(useCase -> useCasesAry.put(new JSONObject().put(useCase.getTitle(), useCase.getDescription())));
        return useCasesAry;
    }

    public static List<UseCase> convertJSONToUseCase(JSONArray useCasesAry) {
        List<UseCase> useCasesList = IntStream.range(0, useCasesAry.length())
                        .mapToObj(useCasesAry::getJSONObject)
                        .map(jsonObject -> {
                            // One use case per object. If an object has several keys, only the
                            // first key its keySet iterator returns is used, and an empty object
                            // throws NoSuchElementException.
                            String key = jsonObject.keySet().iterator().next();
                            return new UseCase(key, jsonObject.getString(key));
                        })
                        .collect(Collectors.toList());
        return useCasesList;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", UseCase.class.getSimpleName() + "[", "]")
                .add("title='" + title + "'")
                .add("isUseCaseRelevant=" + isUseCaseRelevant)
                .add("description='" + description + "'")
                .toString();
    }
}
