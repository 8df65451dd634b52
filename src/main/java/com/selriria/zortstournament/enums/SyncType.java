/*
 * Constants that distinguish kinds of sync; they carry no data.
 */
package com.selriria.zortstournament.enums;

public enum SyncType {
    DEFAULT,
    BACKGROUND,
    SWAP
}
