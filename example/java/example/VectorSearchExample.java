/*
 * Indexes four documents that carry a category in their metadata, then runs one filtered
 * similarity query and prints the ranked results; every call goes through one VectorSearchService
 * built from the config.
 */
package example;

import com.zoho.llm_interface.vector_search.DatabaseConfig;
import com.zoho.llm_interface.vector_search.FilterOperator;
import com.zoho.llm_interface.vector_search.SearchQuery;
import com.zoho.llm_interface.vector_search.SearchResult;
import com.zoho.llm_interface.vector_search.VectorSearchService;

import org.json.JSONObject;

import stubs.EmbeddingStandIn;

/**
 * Adds four icons to the icon library through VectorSearchService, then searches for the text
 * "calendar" among the icons of the category "office" and prints each id with its score. The
 * search service is the one at -Dsearch.grid.url; the embeddings come from the platform AI
 * stand-in, the LLMRequest handed to the service.
 */
public class VectorSearchExample {

    public static void main(String[] args) throws Exception {
        DatabaseConfig config = new DatabaseConfig(DatabaseConfig.DatabaseType.LUCENE, DatabaseConfig.DatabaseName.ICON_LIBRARY);
        // Set before the service is built, because the service receives this config at
        // construction.
        config.setVectorDimension(64);
        VectorSearchService service = new VectorSearchService(config, new EmbeddingStandIn());

        service.addDocument("icon-1", "calendar with a date circled", new JSONObject().put("category", "office"));
        service.addDocument("icon-2", "calendar", new JSONObject().put("category", "home"));
        service.addDocument("icon-3", "desk calendar", new JSONObject().put("category", "office"));
        service.addDocument("icon-4", "paper clip", new JSONObject().put("category", "office"));

        SearchQuery query = new SearchQuery("calendar", 3);
        // The filter keeps only category office, so icon-2 is left out even though its text equals
        // the query; icon-1, icon-3 and icon-4 remain as candidates.
        query.addMetadataFilter("category", FilterOperator.STRING_EQUAL, "office");
        for (SearchResult result : service.searchSimilar(query)) {
            // Each line is the id followed by the similarity to three decimals, e.g. "icon-3
            // 0.500".
            System.out.printf("%s %.3f%n", result.getDocument().getId(), result.getSimilarity());
        }
    }
}
