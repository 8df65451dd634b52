/*
 * Fifteen plain modes with no fields. Callers compare them by identity.
 */
package com.selriria.zortstournament.enums;

public enum PlayerCardMode {
	PURCHASE,
	PURCHASE_COACH,
	UPGRADE,
	COMP_PLAYER_CARDS,
	EDIT,
	EDIT_COACH,
	ADD_BACKGROUND_CHECK,
	UPDATE_AGE_DOC,
	LINK,
	UNLINK,
	RENEW,
	RENEW_COACH,
	SHARE,
	UPDATE_PHOTO,
	RECRUIT_DATA
}
