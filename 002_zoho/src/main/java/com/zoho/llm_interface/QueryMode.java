/*
 * Query kinds, each tied to a fixed integer code; getInstance maps a code back to its constant and
 * returns null for an unknown or null code.
 */
package com.zoho.llm_interface;

import java.util.stream.Stream;

public enum QueryMode {
	CHAT(1),
	COMPLETION(2),
	VISION(3),
	EMBEDDING(4),
	CHATCOMPLETION(5);

	private Integer mode;

	private QueryMode(Integer mode) {
		this.mode = mode;
	}

	public Integer getMode() {
		return this.mode;
	}

	public static QueryMode getInstance(Integer mode) {
		return Stream.of(QueryMode.values())
				.filter(service -> service.getMode().equals(mode))
				.findFirst()
				.orElse(null);
	}

}
