/*
 * Names the one external store option this enum offers.
 */
package com.selriria.zortstournament.enums;

public enum Store {
    SHOPIFY
}
