/*
 * Immutable pair of an int market and a String code. equals and hashCode both use the two fields,
 * and two null codes count as equal, so instances can serve as hash keys.
 */
package com.velrodor.sdk.market.internal;

/**
 * 市场代码加证券代码, 用作集合的键
 */
final class CodeKey {
    private final int market;
    private final String code;

    private CodeKey(int market, String code) {
        this.market = market;
        this.code = code;
    }

    static CodeKey of(int market, String code) {
        return new CodeKey(market, code);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodeKey)) {
            return false;
        }
        CodeKey other = (CodeKey) o;
        return market == other.market && (code == null ? other.code == null : code.equals(other.code));
    }

    @Override
    public int hashCode() {
        // For example, market 1 with a null code hashes to 31.
        return 31 * market + (code == null ? 0 : code.hashCode());
    }
}
