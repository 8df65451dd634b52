/*
 * Fields that can be required for eligibility. Each one pairs a camelCase key in name with a
 * printable label in printOut.
 */
package com.selriria.zortstournament.enums;

import java.util.Arrays;
import java.util.List;

public enum EligibilityField {
	LAST_NAME("lastName", "Last Name"),
	EMAIL("email", "Email Address"),
	PHONE("phone", "Phone Number"),
	GRADE("grade", "Grade"),
	JERSEY_SIZE("jerseySize", "Jersey Size"),
	SHORT_SIZE("shortSize", "Shorts Size"),
	DOB("dob", "Date of Birth"),
	ADDRESS("address", "Address"),
	CITY("city", "City"),
	STATE("state", "State"),
	ZIP_CODE("zipCode", "Zip Code"),
	SCHOOL("school", "School"),
	MEDICAL_INSURANCE_COMPANY("medicalInsuranceCompany", "Medical Insurance Company"),
	INSTAGRAM_HANDLE("instagramHandle", "Instagram Handle"),
	TWITTER_HANDLE("twitterHandle", "Twitter Handle"),
	PRO_TEAM("proTeam", "Pro Team (Representing)"),
	BACKGROUND_CHECK_ADMIN("backgroundCheckAdmin", "Background Check"),
	DATA_USE_OPT_IN("dataUseOptIn", "Allow sharing of personal data"),
	GENDER("gender", "Gender"),
	WEIGHT("weight", "Weight"),
	HEIGHT("height", "Height"),
	POSITION("position", "Position"),
	/**
	 * This constant is still returned by playerCardFields, so removing it changes that list.
	 */
	@Deprecated
	EMERGENCY_CONTACT("emergencyContact", "Emergency Contact Name"),
	EMERGENCY_CONTACT_EMAIL("emergencyContactEmail", "Parent / Contact Email"),
	EMERGENCY_CONTACT_PHONE("emergencyContactPhone", "Parent / Contact Phone Number"),
	ONLINE_WAIVER("onlineWaiver", "Online Waiver"),
	ONLINE_CODE_OF_CONDUCT("onlineCodeOfConduct", "Online Code of Conduct");

	/**
	 * name holds the field key, such as "zipCode", while name() returns the identifier ZIP_CODE.
	 * printOut holds the human-readable label.
	 */
	public String name;
	public String printOut;

	EligibilityField(final String name, final String printOut) {
		this.name = name;
		this.printOut = printOut;
	}

	/**
	 * Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
	 * UnsupportedOperationException. The order is last name, date of birth, contact email, contact
	 * phone and then the older contact-name field.
	 */
	public static List<EligibilityField> playerCardFields() {
		return Arrays.asList(LAST_NAME, EligibilityField.DOB, EligibilityField.EMERGENCY_CONTACT_EMAIL, EligibilityField.EMERGENCY_CONTACT_PHONE, EligibilityField.EMERGENCY_CONTACT);
	}
}
