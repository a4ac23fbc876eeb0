/*
 * Represents a use case as a title and description, with relevance and deleted flags. Static
 * helpers turn lists of use cases into a JSON array of single-key objects, parse that array back,
 * and render use cases as "title: description" lines. Only the title and description survive the
 * JSON round trip.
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
    private boolean isDeletedUseCase;
    private final String description;

    /**
     * Marks the use case as relevant and, like the three-argument constructor, leaves
     * isDeletedUseCase false.
     */
    public UseCase(String title, String description) {
        this(title, description, true);
    }

    public UseCase(String title, String description, boolean isUseCaseRelevant) {
        this.title = title;
        this.description = description;
        this.isUseCaseRelevant = isUseCaseRelevant;
    }

    public UseCase(String title, String description, boolean isUseCaseRelevant, boolean isDeletedUseCase) {
        this.title = title;
        this.description = description;
        this.isUseCaseRelevant = isUseCaseRelevant;
        this.isDeletedUseCase = isDeletedUseCase;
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

    public boolean isDeletedUseCase() {
        return isDeletedUseCase;
    }


    /**
     * Each use case becomes its own object {title: description}, so repeated titles are kept as
     * separate array elements.
     */
    public static JSONArray convertUseCasesToJSON(List<UseCase> useCases) {
        JSONArray useCasesAry = new JSONArray();
        useCases.forEach(useCase -> useCasesAry.put(new JSONObject().put(useCase.getTitle(), useCase.getDescription())));
        return useCasesAry;
    }

    /**
     * Takes the first key of each object, so only single-key objects convert reliably, and an
     * empty object makes iterator().next() throw. Parsed use cases are relevant and not deleted.
     */
    public static List<UseCase> convertJSONToUseCase(JSONArray useCasesAry) {
        List<UseCase> useCasesList = IntStream.range(0, useCasesAry.length()).mapToObj(useCasesAry::getJSONObject).map(jsonObject -> {
            String key = jsonObject.keySet().iterator().next();
            return new UseCase(key, jsonObject.getString(key));
        }).collect(Collectors.toList());
        return useCasesList;
    }

    /**
     * Gives one "title: description" line per use case, and trim removes the final newline. An
     * empty list yields "".
     */
    public static String getUseCasesString(List<UseCase> useCases) {
        StringBuilder result = new StringBuilder();
        for (UseCase useCase : useCases) {
            result.append(useCase.getTitle()).append(": ").append(useCase.getDescription()).append("\n");
        }
        return result.toString().trim();
    }

    public static String getUseCaseString(UseCase useCase) {
        // trim removes the newline just appended, along with any surrounding whitespace.
        return (useCase.getTitle() + ": " + useCase.getDescription() + "\n").trim();
    }

    /**
     * Omits isDeletedUseCase.
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", UseCase.class.getSimpleName() + "[", "]")
                .add("title='" + title + "'")
                .add("isUseCaseRelevant=" + isUseCaseRelevant)
                .add("description='" + description + "'")
                .toString();
    }
}
