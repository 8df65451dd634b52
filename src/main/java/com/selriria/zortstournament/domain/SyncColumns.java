/*
 * Column names shared by synced tables for a dirty flag and a sync failure count.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

public interface SyncColumns extends BaseColumns {
    String COLUMN_NAME_DIRTY = "dirty";
    String COLUMN_NAME_SYNC_FAILURES = "sync_failures";
}
