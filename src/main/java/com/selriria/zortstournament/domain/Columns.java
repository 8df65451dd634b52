/*
 * Shared column constants: BaseColumns' _ID plus an ID column named "id".
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

public interface Columns extends BaseColumns {
    String ID = "id";
}
