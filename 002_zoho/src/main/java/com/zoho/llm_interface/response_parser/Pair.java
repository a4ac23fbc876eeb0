/*
 * Both parts are fixed at construction and may be null, since nothing checks them; without equals
 * or hashCode, two pairs are equal only when they are the same object.
 */
package com.zoho.llm_interface.response_parser;

/**
 * Two values held together, e.g. a parser with its error listener, or a lookup flag with a column
 * index.
 */
public class Pair<L, R> {

    private final L left;
    private final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }
}
