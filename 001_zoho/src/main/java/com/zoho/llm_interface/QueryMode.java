package com.zoho.llm_interface;

import java.util.stream.Stream;

public enum QueryMode {

	CHAT(1),
	COMPLETION(2),
	VISION(3);
	
	private Integer mode;
	
	QueryMode(Integer mode) {
		this.mode = mode;
	}
	
	public Integer getMode() {
		return mode;
	}
	
	/** Method to get QueryMode instance based on it's id
	 * @param  mode	the mode id
	 * @return QueryMode	Instance, if no instance matched with mode id then it will return null
	 */
	public static QueryMode getInstance(Integer mode) {
		// Valid ids are 1 to 3. A null argument also yields null, because getMode().equals(null)
		// is false.
		return Stream.of(values())
					 .filter(service -> service.getMode().equals(mode))
					 .findFirst()
				 	 .orElse(null);
	}
	
}
