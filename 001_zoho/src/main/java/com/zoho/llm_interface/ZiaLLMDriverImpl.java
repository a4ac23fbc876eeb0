/*
 * Changes how field suggestions are produced for the Zia backend and inherits every other
 * operation from BaseLLMDriverImpl. For a form that already has fields, it prompts in completion
 * mode, parses the reply into a form and puts the caller's form back into the app. It then strips
 * fields whose names repeat a word, fields already present and not-preferred names, so only new
 * fields are returned. A form with no fields is instead generated whole through getFormSchema.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.util.Util;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

public class ZiaLLMDriverImpl extends BaseLLMDriverImpl {
	
	private static final Logger LOGGER = Logger.getLogger(ZiaLLMDriverImpl.class.getName());

	protected ZiaLLMDriverImpl(LLMRequest llmRequest, PromptProvider promptProvider, LLMType llmType) {
		super(llmRequest, promptProvider, llmType);
	}
	
	@Override
	public Collection<Field> getRecommendedFields(App app, String recommendFieldsFormName, List<String> notPreferredFields, boolean isNewPrompt) throws Exception {
		
		Objects.requireNonNull(app, "app should not be null");
		Objects.requireNonNull(recommendFieldsFormName, "recommendFieldsFormName should not be null");
		
		Form existingForm = app.getForm(recommendFieldsFormName);
		Collection<Field> fields = existingForm.getFields();
		
		
		if(fields.size() > 0) {
		
			Chat chat = promptProvider.getRecommendFormFieldsPrompt(app, recommendFieldsFormName, notPreferredFields, 20);
	                
			// Completion mode with a 1500-token reply cap is set on this Chat before sending.
			chat.setQueryMode(QueryMode.COMPLETION);
			chat.setMaxTokens(1500);
			
			String formSchemaInCustomFormat = llmRequest.send(chat).getContent();

			try {
				Form recommendFieldsForm = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
				// The parser adds its form to the app under the same name: the caller's form is put back.
				app.addForm(existingForm);

				//remove unmeaningful field
				removeUnmeaningfulFields(recommendFieldsForm);
			
				// Removal is by field name: with existing Name and Email and suggested Name and
				// Phone, only Phone is returned.
				for(Field field : fields) {
					recommendFieldsForm.removeField(field.getFieldName());
				}

				// A null list skips this filter, and names not in the suggestion are ignored.
				if(notPreferredFields != null) {
					for(String notPreferredFieldName : notPreferredFields) {
						if(recommendFieldsForm.hasField(notPreferredFieldName)) {
							recommendFieldsForm.removeField(notPreferredFieldName);
						}
					}
				}
								
				return recommendFieldsForm.getFields();
			}catch(Exception e) {
				throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.RECOMMEND_FIELDS, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), recommendFieldsFormName, notPreferredFields, formSchemaInCustomFormat);
			}
		
		}else {
			// notPreferredFields is not applied in this branch.
			Form form = getFormSchema(app, recommendFieldsFormName, isNewPrompt);
			return form.getFields();
		}	

	}
        
        /**
         * Drops any field whose display name repeats a word, case-sensitively. "Start Date Date" is
         * removed, while "Start Date" and "Date date" are kept. The loop runs over a copy so
         * removals do not disturb iteration.
         */
        private void removeUnmeaningfulFields(Form recommendFieldsForm) {

		Set<Field> fields = new HashSet<>(recommendFieldsForm.getFields());	

		for(Field field : fields) {
			// Splitting on single spaces makes a double space yield an empty word, so a name with
			// two double spaces counts as repeating a word.
			String [] fieldName = field.getDisplayName().split(" ");
			Set<String> words = new HashSet<>();

			for(String word : fieldName) {

				if(words.contains(word)) {
					recommendFieldsForm.removeField(field.getFieldName());
					break;
				}else {
					words.add(word);
				}
			}
		}
	}
}
