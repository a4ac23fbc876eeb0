/*
 * Declares what a caller can do with a language model: turn an app description into use cases,
 * build an app schema with optional synthetic rows, build form schemas and recommend fields. Each
 * operation is backed by one or more model exchanges, and every method may throw a checked
 * Exception.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.response_parser.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface LLMDriver {

    /**
     * The factory always returns the one implementation, built around the given request transport,
     * which it then uses for every call.
     */
    static LLMDriver getInstance(LLMType llmType, LLMRequest llmRequest) {
        return new LLMDriverImpl(llmRequest);
    }

    /**
     * The pair holds the generated app name first and the parsed use cases second.
     */
    Pair<String, List<UseCase>> generateUseCases(final String appDescription) throws Exception;

    UseCase addUseCases(final String appDescription, final List<UseCase> preferredUseCases, final List<UseCase> notPreferredUseCases) throws Exception;

    UseCase addCustomUseCase(final String appDescription, final String customUseCaseDescription) throws Exception;

    List<UseCase> regenerateUseCases(final String appDescription, final List<UseCase> preferredUseCases, final List<UseCase> notPreferredUseCases) throws Exception;

    Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData(final String appDescription, final List<UseCase> useCases, final int mode, boolean generateSyntheticData) throws Exception;

    @Deprecated
    App getAppSchema(final String appDescription, final List<UseCase> useCases, final int mode) throws Exception;

    Form getFormSchema(final App app, final String formDescription) throws Exception;

    Collection<Field> getRecommendedFields(final App app, final String recommendFieldsFormName, final List<String> notPreferredFields) throws Exception;

    @Deprecated
    Map<String, List<List<String>>> generateSyntheticDataParallel(final App app) throws Exception;
}
