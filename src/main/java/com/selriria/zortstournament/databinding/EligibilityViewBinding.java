/*
 * Turns the eligibility_view layout into one object that holds a typed reference to each of its
 * named views, so callers reach them as fields instead of calling findViewById again and again.
 * Either inflate overload builds the hierarchy from R.layout.eligibility_view and passes its root
 * to bind. bind looks up each id beneath that root in a fixed order and calls the private
 * constructor only when every lookup has found a view. The first absent id ends the lookups and
 * becomes a NullPointerException that names its resource. The root must be a ScrollView, and it is
 * stored twice, as rootView and as eligibilityNestedScrollView; every field is final, so nothing
 * changes after construction.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.LabeledSpinner;

/**
 * Holds references into one inflated hierarchy and neither creates nor removes views after bind
 * returns, so the views live and change with that hierarchy. The constructor is private, so static
 * bind, called directly or through inflate, is the only way to get an instance, and every instance
 * has passed the whole sequence of lookups. No listener, adapter or text is set here; all
 * behaviour is attached by the code that holds the binding.
 */
public final class EligibilityViewBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind and returned by getRoot. It is the same object as
   * eligibilityNestedScrollView, because bind casts the one root for both fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each upper-case LinearLayout field comes from the R.id entry with the same words joined by
   * underscores, here R.id.ADDRESS. Most have a companion TextView whose name ends in ASTERISK,
   * found through the matching _ASTERISK id. The binding only stores both views; showing, hiding
   * or styling a row or its asterisk is done by whatever code uses these fields.
   */
  @NonNull
  public final LinearLayout ADDRESS;

  /**
   * Looked up through R.id.ADDRESS_ASTERISK. The underscore before ASTERISK is dropped in the
   * field name, so search the layout for ADDRESS_ASTERISK, not ADDRESSASTERISK, when tracing this
   * view back to its XML.
   */
  @NonNull
  public final TextView ADDRESSASTERISK;

  @NonNull
  public final LinearLayout BACKGROUNDCHECKADMIN;

  @NonNull
  public final TextView BACKGROUNDCHECKADMINASTERISK;

  @NonNull
  public final LinearLayout CITY;

  @NonNull
  public final TextView CITYASTERISK;

  @NonNull
  public final LinearLayout DATAUSEOPTIN;

  @NonNull
  public final TextView DATAUSEOPTINASTERISK;

  @NonNull
  public final LinearLayout DOB;

  @NonNull
  public final TextView DOBASTERISK;

  @NonNull
  public final LinearLayout EMAIL;

  @NonNull
  public final TextView EMAILASTERISK;

  /**
   * EMERGENCYCONTACT, EMERGENCYCONTACTEMAIL and EMERGENCYCONTACTPHONE are three separate
   * containers, each with its own asterisk view. Their inputs are stored under lower-case names
   * further down, and the phone input is emergencyPhoneEditText, without the word Contact, while
   * the email input keeps it as emergencyContactEmailEditText.
   */
  @NonNull
  public final LinearLayout EMERGENCYCONTACT;

  @NonNull
  public final TextView EMERGENCYCONTACTASTERISK;

  @NonNull
  public final LinearLayout EMERGENCYCONTACTEMAIL;

  @NonNull
  public final TextView EMERGENCYCONTACTEMAILASTERISK;

  @NonNull
  public final LinearLayout EMERGENCYCONTACTPHONE;

  @NonNull
  public final TextView EMERGENCYCONTACTPHONEASTERISK;

  /**
   * Has no upper-case FIRSTNAME container beside it, unlike LASTNAME, which has both a container
   * and an asterisk. In this binding the first-name row is reached only through firstNameEditText,
   * firstNameLabel and this asterisk.
   */
  @NonNull
  public final TextView FIRSTNAMEASTERISK;

  @NonNull
  public final LinearLayout GENDER;

  @NonNull
  public final TextView GENDERASTERISK;

  @NonNull
  public final LinearLayout GRADE;

  @NonNull
  public final TextView GRADEASTERISK;

  /**
   * One HEIGHT container and one asterisk stand for two inputs, heightEditTextFeet and
   * heightEditTextInches, which are bound as separate EditText fields. Nothing here joins the two
   * values into one.
   */
  @NonNull
  public final LinearLayout HEIGHT;

  @NonNull
  public final TextView HEIGHTASTERISK;

  @NonNull
  public final LinearLayout INSTAGRAMHANDLE;

  @NonNull
  public final TextView INSTAGRAMHANDLEASTERISK;

  /**
   * Has no ASTERISK companion in this binding, so there is no asterisk field to show or hide for
   * the jersey number. POSITIONSTRING is the other upper-case container without one; JERSEYSIZE,
   * which follows, does have one.
   */
  @NonNull
  public final LinearLayout JERSEYNUMBER;

  @NonNull
  public final LinearLayout JERSEYSIZE;

  @NonNull
  public final TextView JERSEYSIZEASTERISK;

  @NonNull
  public final LinearLayout LASTNAME;

  @NonNull
  public final TextView LASTNAMEASTERISK;

  @NonNull
  public final LinearLayout MEDICALINSURANCECOMPANY;

  @NonNull
  public final TextView MEDICALINSURANCECOMPANYASTERISK;

  @NonNull
  public final LinearLayout ONLINECODEOFCONDUCT;

  @NonNull
  public final TextView ONLINECODEOFCONDUCTASTERISK;

  @NonNull
  public final LinearLayout ONLINEWAIVER;

  @NonNull
  public final TextView ONLINEWAIVERASTERISK;

  @NonNull
  public final LinearLayout PHONE;

  @NonNull
  public final TextView PHONEASTERISK;

  @NonNull
  public final LinearLayout POSITION;

  @NonNull
  public final TextView POSITIONASTERISK;

  /**
   * Sits beside POSITION. POSITION goes with positionSpinner and has an asterisk, while this
   * container goes with positionStringEditText and has no asterisk field; both inputs are bound,
   * and nothing here chooses between them.
   */
  @NonNull
  public final LinearLayout POSITIONSTRING;

  @NonNull
  public final LinearLayout PROTEAM;

  @NonNull
  public final TextView PROTEAMASTERISK;

  @NonNull
  public final LinearLayout SCHOOL;

  @NonNull
  public final TextView SCHOOLASTERISK;

  @NonNull
  public final LinearLayout SHORTSIZE;

  @NonNull
  public final TextView SHORTSIZEASTERISK;

  @NonNull
  public final LinearLayout STATE;

  @NonNull
  public final TextView STATEASTERISK;

  @NonNull
  public final LinearLayout TWITTERHANDLE;

  @NonNull
  public final TextView TWITTERHANDLEASTERISK;

  @NonNull
  public final LinearLayout WEIGHT;

  @NonNull
  public final TextView WEIGHTASTERISK;

  /**
   * Found through R.id.ZIP_CODE, with an underscore inside the word, while its input uses
   * R.id.zipcode_edit_text, without one. Both spellings must exist in the layout exactly as
   * written, or bind stops at whichever lookup comes first.
   */
  @NonNull
  public final LinearLayout ZIPCODE;

  @NonNull
  public final TextView ZIPCODEASTERISK;

  /**
   * Lower-case fields come from ids written in two styles: snake_case ids such as
   * add_before_purchase appear here in camelCase, while camelCase ids such as addParent keep their
   * name. The R.id reference in bind shows the exact id behind each field.
   */
  @NonNull
  public final TextView addBeforePurchase;

  @NonNull
  public final Button addParent;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final LinearLayout asteriskKey;

  @NonNull
  public final TextView backgroundCheckText;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final EditText cityEditText;

  /**
   * Typed as the project's LabeledSpinner rather than the platform Spinner used for gender, grade,
   * jersey, position and short size. The lookup result is assigned without a written cast, but
   * generic inference still casts it, so a view of another type at R.id.clubSpinner would end bind
   * with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final LabeledSpinner clubSpinner;

  /**
   * coachFields and playerSpecificFields are separate containers with their own ids. The binding
   * does not decide which one is visible for a given role; that choice lies with the code that
   * uses these fields.
   */
  @NonNull
  public final LinearLayout coachFields;

  @NonNull
  public final TextView codeOfConductSignature;

  /**
   * The code of conduct has its own set of signature views, a TextView, an ImageView and a
   * FrameLayout, parallel to signature, signatureBitmap and signatureFrame further down. The two
   * sets use different ids, so filling one set leaves the other unchanged.
   */
  @NonNull
  public final ImageView codeOfConductSignatureBitmap;

  @NonNull
  public final FrameLayout codeOfConductSignatureFrame;

  @NonNull
  public final CheckBox dataUseOptInCheckbox;

  @NonNull
  public final TextView detailsLabel;

  /**
   * documents, documentsFields, documentsLayout and documentsLinearLayout, together with
   * eDocumentsLinearLayout, each come from their own id. A view carries a single id, so these
   * fields are distinct views and cannot stand in for one another.
   */
  @NonNull
  public final LinearLayout documents;

  @NonNull
  public final LinearLayout documentsFields;

  @NonNull
  public final LinearLayout documentsLayout;

  @NonNull
  public final LinearLayout documentsLinearLayout;

  /**
   * The section toggles, this one and playerDetailsToggle, are ImageViews, not Buttons. The
   * binding attaches no click listener to them or to any other view.
   */
  @NonNull
  public final ImageView documentsToggle;

  @NonNull
  public final LinearLayout eDocumentsLinearLayout;

  /**
   * Not found by an id lookup: bind fills it by casting the root, so it is the same object that
   * getRoot returns. A layout whose root is not a ScrollView therefore cannot be bound.
   */
  @NonNull
  public final ScrollView eligibilityNestedScrollView;

  /**
   * Found through R.id.eligibility_view, whose text matches the layout name
   * R.layout.eligibility_view. The two entries live in different R classes, and this one is a
   * LinearLayout beneath the root, not the root itself.
   */
  @NonNull
  public final LinearLayout eligibilityView;

  /**
   * eligible, incomplete, invalidAge, pendingApproval and missingBackgroundCheck are separate
   * LinearLayouts with separate ids. Nothing in the binding keeps just one of them visible at a
   * time, so any such rule belongs to the code that uses them.
   */
  @NonNull
  public final LinearLayout eligible;

  @NonNull
  public final ImageView eligibleInfo;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText emergencyContactEditText;

  @NonNull
  public final EditText emergencyContactEmailEditText;

  @NonNull
  public final EditText emergencyPhoneEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final Spinner gradeSpinner;

  @NonNull
  public final EditText heightEditTextFeet;

  @NonNull
  public final EditText heightEditTextInches;

  @NonNull
  public final LinearLayout incomplete;

  /**
   * info, eligibleInfo and pendingApprovalInfo are three distinct ImageViews, each with its own
   * id, so a listener set on one does not reach the others.
   */
  @NonNull
  public final ImageView info;

  @NonNull
  public final EditText instagramHandleEditText;

  @NonNull
  public final LinearLayout invalidAge;

  @NonNull
  public final EditText jerseyNumberEditText;

  @NonNull
  public final Spinner jerseySpinner;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final EditText medicalInsuranceEditText;

  @NonNull
  public final LinearLayout missingBackgroundCheck;

  @NonNull
  public final Button missingBackgroundCheckButton;

  /**
   * parents and parentsList are two containers with separate ids, and addParent is a Button bound
   * on its own. The binding adds no child views to either container.
   */
  @NonNull
  public final LinearLayout parents;

  @NonNull
  public final LinearLayout parentsList;

  @NonNull
  public final LinearLayout pendingApproval;

  @NonNull
  public final ImageView pendingApprovalInfo;

  @NonNull
  public final EditText phoneEditText;

  /**
   * The DOB row is bound as the DOB container and its asterisk, plus this pickedDate TextView and
   * the selectDate Button. Unlike most rows it has no EditText field.
   */
  @NonNull
  public final TextView pickedDate;

  @NonNull
  public final LinearLayout playerDetails;

  @NonNull
  public final LinearLayout playerDetailsFields;

  @NonNull
  public final ImageView playerDetailsToggle;

  @NonNull
  public final LinearLayout playerSpecificFields;

  @NonNull
  public final Spinner positionSpinner;

  @NonNull
  public final EditText positionStringEditText;

  @NonNull
  public final EditText proTeamEditText;

  @NonNull
  public final TextView requiredItems;

  /**
   * Found through R.id.roleSpinner, while its container comes from R.id.roleSpinner_layout, an id
   * that mixes camelCase with an underscore suffix. The field name drops the underscore, giving
   * roleSpinnerLayout.
   */
  @NonNull
  public final LabeledSpinner roleSpinner;

  @NonNull
  public final LinearLayout roleSpinnerLayout;

  @NonNull
  public final TextView rosterCutOff;

  @NonNull
  public final Button save;

  @NonNull
  public final EditText schoolEditText;

  @NonNull
  public final Button selectDate;

  /**
   * Goes with the SHORTSIZE container and SHORTSIZEASTERISK, although its id is shortSpinner,
   * without the word Size. Like jerseySpinner it is a platform Spinner.
   */
  @NonNull
  public final Spinner shortSpinner;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ImageView signatureBitmap;

  @NonNull
  public final FrameLayout signatureFrame;

  @NonNull
  public final EditText stateEditText;

  @NonNull
  public final LinearLayout statusHeader;

  @NonNull
  public final LinearLayout team;

  /**
   * A LabeledSpinner, like clubSpinner and roleSpinner, found through R.id.teamSpinner. The team
   * LinearLayout above it comes from its own id, R.id.team.
   */
  @NonNull
  public final LabeledSpinner teamSpinner;

  @NonNull
  public final EditText twitterHandleEditText;

  @NonNull
  public final Button viewOnlineCodeOfConduct;

  @NonNull
  public final Button viewOnlineWaiver;

  @NonNull
  public final EditText weightEditText;

  @NonNull
  public final EditText zipcodeEditText;

  /**
   * Private, so bind is the only caller. Many parameters share a type, LinearLayout, TextView or
   * EditText, so if two same-typed arguments in bind's call were swapped the code would still
   * compile and the fields would silently point at the wrong views. The parameter order here and
   * the argument order in bind must stay the same.
   */
  private EligibilityViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ADDRESS,
      @NonNull TextView ADDRESSASTERISK, @NonNull LinearLayout BACKGROUNDCHECKADMIN,
      @NonNull TextView BACKGROUNDCHECKADMINASTERISK, @NonNull LinearLayout CITY,
      @NonNull TextView CITYASTERISK, @NonNull LinearLayout DATAUSEOPTIN,
      @NonNull TextView DATAUSEOPTINASTERISK, @NonNull LinearLayout DOB,
      @NonNull TextView DOBASTERISK, @NonNull LinearLayout EMAIL, @NonNull TextView EMAILASTERISK,
      @NonNull LinearLayout EMERGENCYCONTACT, @NonNull TextView EMERGENCYCONTACTASTERISK,
      @NonNull LinearLayout EMERGENCYCONTACTEMAIL,
      @NonNull TextView EMERGENCYCONTACTEMAILASTERISK, @NonNull LinearLayout EMERGENCYCONTACTPHONE,
      @NonNull TextView EMERGENCYCONTACTPHONEASTERISK, @NonNull TextView FIRSTNAMEASTERISK,
      @NonNull LinearLayout GENDER, @NonNull TextView GENDERASTERISK,
      @NonNull LinearLayout GRADE, @NonNull TextView GRADEASTERISK,
      @NonNull LinearLayout HEIGHT, @NonNull TextView HEIGHTASTERISK,
      @NonNull LinearLayout INSTAGRAMHANDLE, @NonNull TextView INSTAGRAMHANDLEASTERISK,
      @NonNull LinearLayout JERSEYNUMBER, @NonNull LinearLayout JERSEYSIZE,
      @NonNull TextView JERSEYSIZEASTERISK, @NonNull LinearLayout LASTNAME,
      @NonNull TextView LASTNAMEASTERISK, @NonNull LinearLayout MEDICALINSURANCECOMPANY,
      @NonNull TextView MEDICALINSURANCECOMPANYASTERISK,
      @NonNull LinearLayout ONLINECODEOFCONDUCT, @NonNull TextView ONLINECODEOFCONDUCTASTERISK,
      @NonNull LinearLayout ONLINEWAIVER, @NonNull TextView ONLINEWAIVERASTERISK,
      @NonNull LinearLayout PHONE, @NonNull TextView PHONEASTERISK,
      @NonNull LinearLayout POSITION, @NonNull TextView POSITIONASTERISK,
      @NonNull LinearLayout POSITIONSTRING, @NonNull LinearLayout PROTEAM,
      @NonNull TextView PROTEAMASTERISK, @NonNull LinearLayout SCHOOL,
      @NonNull TextView SCHOOLASTERISK, @NonNull LinearLayout SHORTSIZE,
      @NonNull TextView SHORTSIZEASTERISK, @NonNull LinearLayout STATE,
      @NonNull TextView STATEASTERISK, @NonNull LinearLayout TWITTERHANDLE,
      @NonNull TextView TWITTERHANDLEASTERISK, @NonNull LinearLayout WEIGHT,
      @NonNull TextView WEIGHTASTERISK, @NonNull LinearLayout ZIPCODE,
      @NonNull TextView ZIPCODEASTERISK, @NonNull TextView addBeforePurchase,
      @NonNull Button addParent, @NonNull EditText addressEditText,
      @NonNull LinearLayout asteriskKey, @NonNull TextView backgroundCheckText,
      @NonNull TextView backgroundText, @NonNull EditText cityEditText,
      @NonNull LabeledSpinner clubSpinner, @NonNull LinearLayout coachFields,
      @NonNull TextView codeOfConductSignature, @NonNull ImageView codeOfConductSignatureBitmap,
      @NonNull FrameLayout codeOfConductSignatureFrame,
      @NonNull CheckBox dataUseOptInCheckbox, @NonNull TextView detailsLabel,
      @NonNull LinearLayout documents, @NonNull LinearLayout documentsFields,
      @NonNull LinearLayout documentsLayout, @NonNull LinearLayout documentsLinearLayout,
      @NonNull ImageView documentsToggle, @NonNull LinearLayout eDocumentsLinearLayout,
      @NonNull ScrollView eligibilityNestedScrollView, @NonNull LinearLayout eligibilityView,
      @NonNull LinearLayout eligible, @NonNull ImageView eligibleInfo,
      @NonNull EditText emailEditText, @NonNull EditText emergencyContactEditText,
      @NonNull EditText emergencyContactEmailEditText, @NonNull EditText emergencyPhoneEditText,
      @NonNull EditText firstNameEditText, @NonNull TextView firstNameLabel,
      @NonNull Spinner genderSpinner, @NonNull Spinner gradeSpinner,
      @NonNull EditText heightEditTextFeet, @NonNull EditText heightEditTextInches,
      @NonNull LinearLayout incomplete, @NonNull ImageView info,
      @NonNull EditText instagramHandleEditText, @NonNull LinearLayout invalidAge,
      @NonNull EditText jerseyNumberEditText, @NonNull Spinner jerseySpinner,
      @NonNull EditText lastNameEditText, @NonNull TextView lastNameLabel,
      @NonNull EditText medicalInsuranceEditText, @NonNull LinearLayout missingBackgroundCheck,
      @NonNull Button missingBackgroundCheckButton, @NonNull LinearLayout parents,
      @NonNull LinearLayout parentsList, @NonNull LinearLayout pendingApproval,
      @NonNull ImageView pendingApprovalInfo, @NonNull EditText phoneEditText,
      @NonNull TextView pickedDate, @NonNull LinearLayout playerDetails,
      @NonNull LinearLayout playerDetailsFields, @NonNull ImageView playerDetailsToggle,
      @NonNull LinearLayout playerSpecificFields, @NonNull Spinner positionSpinner,
      @NonNull EditText positionStringEditText, @NonNull EditText proTeamEditText,
      @NonNull TextView requiredItems, @NonNull LabeledSpinner roleSpinner,
      @NonNull LinearLayout roleSpinnerLayout, @NonNull TextView rosterCutOff,
      @NonNull Button save, @NonNull EditText schoolEditText, @NonNull Button selectDate,
      @NonNull Spinner shortSpinner, @NonNull TextView signature,
      @NonNull ImageView signatureBitmap, @NonNull FrameLayout signatureFrame,
      @NonNull EditText stateEditText, @NonNull LinearLayout statusHeader,
      @NonNull LinearLayout team, @NonNull LabeledSpinner teamSpinner,
      @NonNull EditText twitterHandleEditText, @NonNull Button viewOnlineCodeOfConduct,
      @NonNull Button viewOnlineWaiver, @NonNull EditText weightEditText,
      @NonNull EditText zipcodeEditText) {
    // Plain reference stores with no checks. The @NonNull annotations are not checked at run time
    // here; nulls are kept out because bind tests each lookup before calling this constructor.
    this.rootView = rootView;
    this.ADDRESS = ADDRESS;
    this.ADDRESSASTERISK = ADDRESSASTERISK;
    this.BACKGROUNDCHECKADMIN = BACKGROUNDCHECKADMIN;
    this.BACKGROUNDCHECKADMINASTERISK = BACKGROUNDCHECKADMINASTERISK;
    this.CITY = CITY;
    this.CITYASTERISK = CITYASTERISK;
    this.DATAUSEOPTIN = DATAUSEOPTIN;
    this.DATAUSEOPTINASTERISK = DATAUSEOPTINASTERISK;
    this.DOB = DOB;
    this.DOBASTERISK = DOBASTERISK;
    this.EMAIL = EMAIL;
    this.EMAILASTERISK = EMAILASTERISK;
    this.EMERGENCYCONTACT = EMERGENCYCONTACT;
    this.EMERGENCYCONTACTASTERISK = EMERGENCYCONTACTASTERISK;
    this.EMERGENCYCONTACTEMAIL = EMERGENCYCONTACTEMAIL;
    this.EMERGENCYCONTACTEMAILASTERISK = EMERGENCYCONTACTEMAILASTERISK;
    this.EMERGENCYCONTACTPHONE = EMERGENCYCONTACTPHONE;
    this.EMERGENCYCONTACTPHONEASTERISK = EMERGENCYCONTACTPHONEASTERISK;
    this.FIRSTNAMEASTERISK = FIRSTNAMEASTERISK;
    this.GENDER = GENDER;
    this.GENDERASTERISK = GENDERASTERISK;
    this.GRADE = GRADE;
    this.GRADEASTERISK = GRADEASTERISK;
    this.HEIGHT = HEIGHT;
    this.HEIGHTASTERISK = HEIGHTASTERISK;
    this.INSTAGRAMHANDLE = INSTAGRAMHANDLE;
    this.INSTAGRAMHANDLEASTERISK = INSTAGRAMHANDLEASTERISK;
    this.JERSEYNUMBER = JERSEYNUMBER;
    this.JERSEYSIZE = JERSEYSIZE;
    this.JERSEYSIZEASTERISK = JERSEYSIZEASTERISK;
    this.LASTNAME = LASTNAME;
    this.LASTNAMEASTERISK = LASTNAMEASTERISK;
    this.MEDICALINSURANCECOMPANY = MEDICALINSURANCECOMPANY;
    this.MEDICALINSURANCECOMPANYASTERISK = MEDICALINSURANCECOMPANYASTERISK;
    this.ONLINECODEOFCONDUCT = ONLINECODEOFCONDUCT;
    this.ONLINECODEOFCONDUCTASTERISK = ONLINECODEOFCONDUCTASTERISK;
    this.ONLINEWAIVER = ONLINEWAIVER;
    this.ONLINEWAIVERASTERISK = ONLINEWAIVERASTERISK;
    this.PHONE = PHONE;
    this.PHONEASTERISK = PHONEASTERISK;
    this.POSITION = POSITION;
    this.POSITIONASTERISK = POSITIONASTERISK;
    this.POSITIONSTRING = POSITIONSTRING;
    this.PROTEAM = PROTEAM;
    this.PROTEAMASTERISK = PROTEAMASTERISK;
    this.SCHOOL = SCHOOL;
    this.SCHOOLASTERISK = SCHOOLASTERISK;
    this.SHORTSIZE = SHORTSIZE;
    this.SHORTSIZEASTERISK = SHORTSIZEASTERISK;
    this.STATE = STATE;
    this.STATEASTERISK = STATEASTERISK;
    this.TWITTERHANDLE = TWITTERHANDLE;
    this.TWITTERHANDLEASTERISK = TWITTERHANDLEASTERISK;
    this.WEIGHT = WEIGHT;
    this.WEIGHTASTERISK = WEIGHTASTERISK;
    this.ZIPCODE = ZIPCODE;
    this.ZIPCODEASTERISK = ZIPCODEASTERISK;
    this.addBeforePurchase = addBeforePurchase;
    this.addParent = addParent;
    this.addressEditText = addressEditText;
    this.asteriskKey = asteriskKey;
    this.backgroundCheckText = backgroundCheckText;
    this.backgroundText = backgroundText;
    this.cityEditText = cityEditText;
    this.clubSpinner = clubSpinner;
    this.coachFields = coachFields;
    this.codeOfConductSignature = codeOfConductSignature;
    this.codeOfConductSignatureBitmap = codeOfConductSignatureBitmap;
    this.codeOfConductSignatureFrame = codeOfConductSignatureFrame;
    this.dataUseOptInCheckbox = dataUseOptInCheckbox;
    this.detailsLabel = detailsLabel;
    this.documents = documents;
    this.documentsFields = documentsFields;
    this.documentsLayout = documentsLayout;
    this.documentsLinearLayout = documentsLinearLayout;
    this.documentsToggle = documentsToggle;
    this.eDocumentsLinearLayout = eDocumentsLinearLayout;
    // Receives the same cast root that bind also passes as rootView, so this field and rootView
    // refer to one ScrollView.
    this.eligibilityNestedScrollView = eligibilityNestedScrollView;
    this.eligibilityView = eligibilityView;
    this.eligible = eligible;
    this.eligibleInfo = eligibleInfo;
    this.emailEditText = emailEditText;
    this.emergencyContactEditText = emergencyContactEditText;
    this.emergencyContactEmailEditText = emergencyContactEmailEditText;
    this.emergencyPhoneEditText = emergencyPhoneEditText;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLabel = firstNameLabel;
    this.genderSpinner = genderSpinner;
    this.gradeSpinner = gradeSpinner;
    this.heightEditTextFeet = heightEditTextFeet;
    this.heightEditTextInches = heightEditTextInches;
    this.incomplete = incomplete;
    this.info = info;
    this.instagramHandleEditText = instagramHandleEditText;
    this.invalidAge = invalidAge;
    this.jerseyNumberEditText = jerseyNumberEditText;
    this.jerseySpinner = jerseySpinner;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLabel = lastNameLabel;
    this.medicalInsuranceEditText = medicalInsuranceEditText;
    this.missingBackgroundCheck = missingBackgroundCheck;
    this.missingBackgroundCheckButton = missingBackgroundCheckButton;
    this.parents = parents;
    this.parentsList = parentsList;
    this.pendingApproval = pendingApproval;
    this.pendingApprovalInfo = pendingApprovalInfo;
    this.phoneEditText = phoneEditText;
    this.pickedDate = pickedDate;
    this.playerDetails = playerDetails;
    this.playerDetailsFields = playerDetailsFields;
    this.playerDetailsToggle = playerDetailsToggle;
    this.playerSpecificFields = playerSpecificFields;
    this.positionSpinner = positionSpinner;
    this.positionStringEditText = positionStringEditText;
    this.proTeamEditText = proTeamEditText;
    this.requiredItems = requiredItems;
    this.roleSpinner = roleSpinner;
    this.roleSpinnerLayout = roleSpinnerLayout;
    this.rosterCutOff = rosterCutOff;
    this.save = save;
    this.schoolEditText = schoolEditText;
    this.selectDate = selectDate;
    this.shortSpinner = shortSpinner;
    this.signature = signature;
    this.signatureBitmap = signatureBitmap;
    this.signatureFrame = signatureFrame;
    this.stateEditText = stateEditText;
    this.statusHeader = statusHeader;
    this.team = team;
    this.teamSpinner = teamSpinner;
    this.twitterHandleEditText = twitterHandleEditText;
    this.viewOnlineCodeOfConduct = viewOnlineCodeOfConduct;
    this.viewOnlineWaiver = viewOnlineWaiver;
    this.weightEditText = weightEditText;
    this.zipcodeEditText = zipcodeEditText;
  }

  /**
   * Narrows the return type to ScrollView, which ViewBinding allows because the override may
   * return a subtype of View. This is the top of the hierarchy that either inflate overload
   * builds, or the view that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent the root's layout_ attributes
   * have no parent to build layout parameters from, so the caller must supply them when it adds
   * the root somewhere.
   */
  @NonNull
  public static EligibilityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false keeps the three-argument overload from calling addView, which would
    // fail on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build layout parameters for the root even
   * though the root is not attached at inflation. attachToParent must be false when parent is
   * null, because the addView call would then be made on null.
   */
  @NonNull
  public static EligibilityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot. With true, LayoutInflater returns the parent instead of
    // the inflated root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.eligibility_view, parent, false);
    // Attaching happens before bind runs. If bind then throws, the inflated root has already been
    // added to parent and stays there, while the exception leaves inflate without a binding being
    // returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so inflating and binding an existing hierarchy share the same
    // lookups and the same failure message.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView, because it is cast at the root step and again in
   * the constructor call. If it is not, and every id before eDocuments_linear_layout is present,
   * bind fails with ClassCastException at that cast; if an earlier id is missing, the missing-view
   * exception comes first.
   */
  @NonNull
  public static EligibilityViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its id.
    int id;
    // A labeled block lets each failed check jump past the return straight to the throw below,
    // with id still holding the id that failed. Labels and variables use separate name spaces in
    // Java, so the later local variable also called missingId does not clash with this label.
    missingId: {
      // Lookups run in a fixed order, upper-case ids first and then lower-case ones, and stop at
      // the first null. If both R.id.CITY and R.id.save were absent, the message would name CITY,
      // because its check comes earlier, and save would never be searched for.
      id = R.id.ADDRESS;
      // Searches beneath rootView for the id and returns null when no view carries it. A null
      // result is the only case treated as missing here; a present view of another type fails at
      // the cast instead.
      LinearLayout ADDRESS = ViewBindings.findChildViewById(rootView, id);
      if (ADDRESS == null) {
        break missingId;
      }

      // Each _ASTERISK id is checked right after its container, so a layout that keeps the row but
      // drops its asterisk still fails bind, reporting the asterisk id.
      id = R.id.ADDRESS_ASTERISK;
      TextView ADDRESSASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (ADDRESSASTERISK == null) {
        break missingId;
      }

      id = R.id.BACKGROUND_CHECK_ADMIN;
      LinearLayout BACKGROUNDCHECKADMIN = ViewBindings.findChildViewById(rootView, id);
      if (BACKGROUNDCHECKADMIN == null) {
        break missingId;
      }

      id = R.id.BACKGROUND_CHECK_ADMIN_ASTERISK;
      TextView BACKGROUNDCHECKADMINASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (BACKGROUNDCHECKADMINASTERISK == null) {
        break missingId;
      }

      id = R.id.CITY;
      LinearLayout CITY = ViewBindings.findChildViewById(rootView, id);
      if (CITY == null) {
        break missingId;
      }

      id = R.id.CITY_ASTERISK;
      TextView CITYASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (CITYASTERISK == null) {
        break missingId;
      }

      id = R.id.DATA_USE_OPT_IN;
      LinearLayout DATAUSEOPTIN = ViewBindings.findChildViewById(rootView, id);
      if (DATAUSEOPTIN == null) {
        break missingId;
      }

      id = R.id.DATA_USE_OPT_IN_ASTERISK;
      TextView DATAUSEOPTINASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (DATAUSEOPTINASTERISK == null) {
        break missingId;
      }

      id = R.id.DOB;
      LinearLayout DOB = ViewBindings.findChildViewById(rootView, id);
      if (DOB == null) {
        break missingId;
      }

      id = R.id.DOB_ASTERISK;
      TextView DOBASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (DOBASTERISK == null) {
        break missingId;
      }

      id = R.id.EMAIL;
      LinearLayout EMAIL = ViewBindings.findChildViewById(rootView, id);
      if (EMAIL == null) {
        break missingId;
      }

      id = R.id.EMAIL_ASTERISK;
      TextView EMAILASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (EMAILASTERISK == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT;
      LinearLayout EMERGENCYCONTACT = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACT == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT_ASTERISK;
      TextView EMERGENCYCONTACTASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACTASTERISK == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT_EMAIL;
      LinearLayout EMERGENCYCONTACTEMAIL = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACTEMAIL == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT_EMAIL_ASTERISK;
      TextView EMERGENCYCONTACTEMAILASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACTEMAILASTERISK == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT_PHONE;
      LinearLayout EMERGENCYCONTACTPHONE = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACTPHONE == null) {
        break missingId;
      }

      id = R.id.EMERGENCY_CONTACT_PHONE_ASTERISK;
      TextView EMERGENCYCONTACTPHONEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (EMERGENCYCONTACTPHONEASTERISK == null) {
        break missingId;
      }

      // There is no lookup of a FIRST_NAME container, only of this asterisk; the first-name input
      // and label are found later, among the lower-case ids.
      id = R.id.FIRST_NAME_ASTERISK;
      TextView FIRSTNAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (FIRSTNAMEASTERISK == null) {
        break missingId;
      }

      id = R.id.GENDER;
      LinearLayout GENDER = ViewBindings.findChildViewById(rootView, id);
      if (GENDER == null) {
        break missingId;
      }

      id = R.id.GENDER_ASTERISK;
      TextView GENDERASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (GENDERASTERISK == null) {
        break missingId;
      }

      id = R.id.GRADE;
      LinearLayout GRADE = ViewBindings.findChildViewById(rootView, id);
      if (GRADE == null) {
        break missingId;
      }

      id = R.id.GRADE_ASTERISK;
      TextView GRADEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (GRADEASTERISK == null) {
        break missingId;
      }

      id = R.id.HEIGHT;
      LinearLayout HEIGHT = ViewBindings.findChildViewById(rootView, id);
      if (HEIGHT == null) {
        break missingId;
      }

      id = R.id.HEIGHT_ASTERISK;
      TextView HEIGHTASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (HEIGHTASTERISK == null) {
        break missingId;
      }

      id = R.id.INSTAGRAM_HANDLE;
      LinearLayout INSTAGRAMHANDLE = ViewBindings.findChildViewById(rootView, id);
      if (INSTAGRAMHANDLE == null) {
        break missingId;
      }

      id = R.id.INSTAGRAM_HANDLE_ASTERISK;
      TextView INSTAGRAMHANDLEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (INSTAGRAMHANDLEASTERISK == null) {
        break missingId;
      }

      // R.id.JERSEY_NUMBER is looked up without a matching _ASTERISK check, and the same holds for
      // R.id.POSITION_STRING; every other upper-case container here is followed by one.
      id = R.id.JERSEY_NUMBER;
      LinearLayout JERSEYNUMBER = ViewBindings.findChildViewById(rootView, id);
      if (JERSEYNUMBER == null) {
        break missingId;
      }

      id = R.id.JERSEY_SIZE;
      LinearLayout JERSEYSIZE = ViewBindings.findChildViewById(rootView, id);
      if (JERSEYSIZE == null) {
        break missingId;
      }

      id = R.id.JERSEY_SIZE_ASTERISK;
      TextView JERSEYSIZEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (JERSEYSIZEASTERISK == null) {
        break missingId;
      }

      id = R.id.LAST_NAME;
      LinearLayout LASTNAME = ViewBindings.findChildViewById(rootView, id);
      if (LASTNAME == null) {
        break missingId;
      }

      id = R.id.LAST_NAME_ASTERISK;
      TextView LASTNAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (LASTNAMEASTERISK == null) {
        break missingId;
      }

      id = R.id.MEDICAL_INSURANCE_COMPANY;
      LinearLayout MEDICALINSURANCECOMPANY = ViewBindings.findChildViewById(rootView, id);
      if (MEDICALINSURANCECOMPANY == null) {
        break missingId;
      }

      id = R.id.MEDICAL_INSURANCE_COMPANY_ASTERISK;
      TextView MEDICALINSURANCECOMPANYASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (MEDICALINSURANCECOMPANYASTERISK == null) {
        break missingId;
      }

      id = R.id.ONLINE_CODE_OF_CONDUCT;
      LinearLayout ONLINECODEOFCONDUCT = ViewBindings.findChildViewById(rootView, id);
      if (ONLINECODEOFCONDUCT == null) {
        break missingId;
      }

      id = R.id.ONLINE_CODE_OF_CONDUCT_ASTERISK;
      TextView ONLINECODEOFCONDUCTASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (ONLINECODEOFCONDUCTASTERISK == null) {
        break missingId;
      }

      id = R.id.ONLINE_WAIVER;
      LinearLayout ONLINEWAIVER = ViewBindings.findChildViewById(rootView, id);
      if (ONLINEWAIVER == null) {
        break missingId;
      }

      id = R.id.ONLINE_WAIVER_ASTERISK;
      TextView ONLINEWAIVERASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (ONLINEWAIVERASTERISK == null) {
        break missingId;
      }

      id = R.id.PHONE;
      LinearLayout PHONE = ViewBindings.findChildViewById(rootView, id);
      if (PHONE == null) {
        break missingId;
      }

      id = R.id.PHONE_ASTERISK;
      TextView PHONEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (PHONEASTERISK == null) {
        break missingId;
      }

      id = R.id.POSITION;
      LinearLayout POSITION = ViewBindings.findChildViewById(rootView, id);
      if (POSITION == null) {
        break missingId;
      }

      id = R.id.POSITION_ASTERISK;
      TextView POSITIONASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (POSITIONASTERISK == null) {
        break missingId;
      }

      id = R.id.POSITION_STRING;
      LinearLayout POSITIONSTRING = ViewBindings.findChildViewById(rootView, id);
      if (POSITIONSTRING == null) {
        break missingId;
      }

      id = R.id.PRO_TEAM;
      LinearLayout PROTEAM = ViewBindings.findChildViewById(rootView, id);
      if (PROTEAM == null) {
        break missingId;
      }

      id = R.id.PRO_TEAM_ASTERISK;
      TextView PROTEAMASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (PROTEAMASTERISK == null) {
        break missingId;
      }

      id = R.id.SCHOOL;
      LinearLayout SCHOOL = ViewBindings.findChildViewById(rootView, id);
      if (SCHOOL == null) {
        break missingId;
      }

      id = R.id.SCHOOL_ASTERISK;
      TextView SCHOOLASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (SCHOOLASTERISK == null) {
        break missingId;
      }

      id = R.id.SHORT_SIZE;
      LinearLayout SHORTSIZE = ViewBindings.findChildViewById(rootView, id);
      if (SHORTSIZE == null) {
        break missingId;
      }

      id = R.id.SHORT_SIZE_ASTERISK;
      TextView SHORTSIZEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (SHORTSIZEASTERISK == null) {
        break missingId;
      }

      id = R.id.STATE;
      LinearLayout STATE = ViewBindings.findChildViewById(rootView, id);
      if (STATE == null) {
        break missingId;
      }

      id = R.id.STATE_ASTERISK;
      TextView STATEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (STATEASTERISK == null) {
        break missingId;
      }

      id = R.id.TWITTER_HANDLE;
      LinearLayout TWITTERHANDLE = ViewBindings.findChildViewById(rootView, id);
      if (TWITTERHANDLE == null) {
        break missingId;
      }

      id = R.id.TWITTER_HANDLE_ASTERISK;
      TextView TWITTERHANDLEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (TWITTERHANDLEASTERISK == null) {
        break missingId;
      }

      id = R.id.WEIGHT;
      LinearLayout WEIGHT = ViewBindings.findChildViewById(rootView, id);
      if (WEIGHT == null) {
        break missingId;
      }

      id = R.id.WEIGHT_ASTERISK;
      TextView WEIGHTASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (WEIGHTASTERISK == null) {
        break missingId;
      }

      // The spelling ZIP_CODE differs from the zipcode_edit_text id looked up last of all; both
      // must appear in the layout as written.
      id = R.id.ZIP_CODE;
      LinearLayout ZIPCODE = ViewBindings.findChildViewById(rootView, id);
      if (ZIPCODE == null) {
        break missingId;
      }

      id = R.id.ZIP_CODE_ASTERISK;
      TextView ZIPCODEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (ZIPCODEASTERISK == null) {
        break missingId;
      }

      // From here on the ids are lower case. Their order is close to alphabetical, which also sets
      // which missing view is reported first when several are absent.
      id = R.id.add_before_purchase;
      TextView addBeforePurchase = ViewBindings.findChildViewById(rootView, id);
      if (addBeforePurchase == null) {
        break missingId;
      }

      id = R.id.addParent;
      Button addParent = ViewBindings.findChildViewById(rootView, id);
      if (addParent == null) {
        break missingId;
      }

      id = R.id.address_edit_text;
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.asterisk_key;
      LinearLayout asteriskKey = ViewBindings.findChildViewById(rootView, id);
      if (asteriskKey == null) {
        break missingId;
      }

      id = R.id.background_check_text;
      TextView backgroundCheckText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCheckText == null) {
        break missingId;
      }

      id = R.id.background_text;
      TextView backgroundText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.city_edit_text;
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      // The result is assigned to a LabeledSpinner, so the same lookup also checks the view's
      // type, failing with ClassCastException rather than the missing-view message if the type
      // differs.
      id = R.id.clubSpinner;
      LabeledSpinner clubSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clubSpinner == null) {
        break missingId;
      }

      id = R.id.coach_fields;
      LinearLayout coachFields = ViewBindings.findChildViewById(rootView, id);
      if (coachFields == null) {
        break missingId;
      }

      id = R.id.code_of_conduct_signature;
      TextView codeOfConductSignature = ViewBindings.findChildViewById(rootView, id);
      if (codeOfConductSignature == null) {
        break missingId;
      }

      id = R.id.code_of_conduct_signature_bitmap;
      ImageView codeOfConductSignatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (codeOfConductSignatureBitmap == null) {
        break missingId;
      }

      id = R.id.code_of_conduct_signature_frame;
      FrameLayout codeOfConductSignatureFrame = ViewBindings.findChildViewById(rootView, id);
      if (codeOfConductSignatureFrame == null) {
        break missingId;
      }

      id = R.id.data_use_opt_in_checkbox;
      CheckBox dataUseOptInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dataUseOptInCheckbox == null) {
        break missingId;
      }

      id = R.id.details_label;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.documents;
      LinearLayout documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.documents_fields;
      LinearLayout documentsFields = ViewBindings.findChildViewById(rootView, id);
      if (documentsFields == null) {
        break missingId;
      }

      id = R.id.documents_layout;
      LinearLayout documentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentsLayout == null) {
        break missingId;
      }

      id = R.id.documents_linear_layout;
      LinearLayout documentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.documents_toggle;
      ImageView documentsToggle = ViewBindings.findChildViewById(rootView, id);
      if (documentsToggle == null) {
        break missingId;
      }

      id = R.id.eDocuments_linear_layout;
      LinearLayout eDocumentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (eDocumentsLinearLayout == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly, because the lookups only look beneath
      // it. This cast is where a root of another type first fails, after the checks above have
      // passed.
      ScrollView eligibilityNestedScrollView = (ScrollView) rootView;

      // This eligibility_view id belongs to a child LinearLayout, not to the ScrollView cast just
      // above, so it needs a lookup of its own.
      id = R.id.eligibility_view;
      LinearLayout eligibilityView = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityView == null) {
        break missingId;
      }

      id = R.id.eligible;
      LinearLayout eligible = ViewBindings.findChildViewById(rootView, id);
      if (eligible == null) {
        break missingId;
      }

      id = R.id.eligibleInfo;
      ImageView eligibleInfo = ViewBindings.findChildViewById(rootView, id);
      if (eligibleInfo == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emergency_contact_edit_text;
      EditText emergencyContactEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEditText == null) {
        break missingId;
      }

      id = R.id.emergency_contact_email_edit_text;
      EditText emergencyContactEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEmailEditText == null) {
        break missingId;
      }

      id = R.id.emergency_phone_edit_text;
      EditText emergencyPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPhoneEditText == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      // Ids for pickers mix styles: gender_spinner is snake_case, while gradeSpinner,
      // jerseySpinner and shortSpinner are camelCase. The layout must use each exact spelling.
      id = R.id.gender_spinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.gradeSpinner;
      Spinner gradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (gradeSpinner == null) {
        break missingId;
      }

      // Feet and inches are separate ids, and each must be present; a layout with one combined
      // height input would stop bind at height_edit_text_feet.
      id = R.id.height_edit_text_feet;
      EditText heightEditTextFeet = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextFeet == null) {
        break missingId;
      }

      id = R.id.height_edit_text_inches;
      EditText heightEditTextInches = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextInches == null) {
        break missingId;
      }

      id = R.id.incomplete;
      LinearLayout incomplete = ViewBindings.findChildViewById(rootView, id);
      if (incomplete == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.instagram_handle_edit_text;
      EditText instagramHandleEditText = ViewBindings.findChildViewById(rootView, id);
      if (instagramHandleEditText == null) {
        break missingId;
      }

      id = R.id.invalid_age;
      LinearLayout invalidAge = ViewBindings.findChildViewById(rootView, id);
      if (invalidAge == null) {
        break missingId;
      }

      id = R.id.jersey_number_edit_text;
      EditText jerseyNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (jerseyNumberEditText == null) {
        break missingId;
      }

      id = R.id.jerseySpinner;
      Spinner jerseySpinner = ViewBindings.findChildViewById(rootView, id);
      if (jerseySpinner == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_label;
      TextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.medical_insurance_edit_text;
      EditText medicalInsuranceEditText = ViewBindings.findChildViewById(rootView, id);
      if (medicalInsuranceEditText == null) {
        break missingId;
      }

      // The container missingBackgroundCheck and its button missingBackgroundCheckButton are
      // checked one after the other, so if both are absent the message names the container.
      id = R.id.missingBackgroundCheck;
      LinearLayout missingBackgroundCheck = ViewBindings.findChildViewById(rootView, id);
      if (missingBackgroundCheck == null) {
        break missingId;
      }

      id = R.id.missingBackgroundCheckButton;
      Button missingBackgroundCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (missingBackgroundCheckButton == null) {
        break missingId;
      }

      id = R.id.parents;
      LinearLayout parents = ViewBindings.findChildViewById(rootView, id);
      if (parents == null) {
        break missingId;
      }

      id = R.id.parentsList;
      LinearLayout parentsList = ViewBindings.findChildViewById(rootView, id);
      if (parentsList == null) {
        break missingId;
      }

      id = R.id.pendingApproval;
      LinearLayout pendingApproval = ViewBindings.findChildViewById(rootView, id);
      if (pendingApproval == null) {
        break missingId;
      }

      id = R.id.pendingApprovalInfo;
      ImageView pendingApprovalInfo = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalInfo == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.pickedDate;
      TextView pickedDate = ViewBindings.findChildViewById(rootView, id);
      if (pickedDate == null) {
        break missingId;
      }

      id = R.id.player_details;
      LinearLayout playerDetails = ViewBindings.findChildViewById(rootView, id);
      if (playerDetails == null) {
        break missingId;
      }

      id = R.id.player_details_fields;
      LinearLayout playerDetailsFields = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailsFields == null) {
        break missingId;
      }

      id = R.id.player_details_toggle;
      ImageView playerDetailsToggle = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailsToggle == null) {
        break missingId;
      }

      id = R.id.player_specific_fields;
      LinearLayout playerSpecificFields = ViewBindings.findChildViewById(rootView, id);
      if (playerSpecificFields == null) {
        break missingId;
      }

      id = R.id.position_spinner;
      Spinner positionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (positionSpinner == null) {
        break missingId;
      }

      id = R.id.position_string_edit_text;
      EditText positionStringEditText = ViewBindings.findChildViewById(rootView, id);
      if (positionStringEditText == null) {
        break missingId;
      }

      id = R.id.pro_team_edit_text;
      EditText proTeamEditText = ViewBindings.findChildViewById(rootView, id);
      if (proTeamEditText == null) {
        break missingId;
      }

      id = R.id.requiredItems;
      TextView requiredItems = ViewBindings.findChildViewById(rootView, id);
      if (requiredItems == null) {
        break missingId;
      }

      id = R.id.roleSpinner;
      LabeledSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      // The id is roleSpinner_layout, with an underscore, even though the spinner's own id just
      // above is plain camelCase.
      id = R.id.roleSpinner_layout;
      LinearLayout roleSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.rosterCutOff;
      TextView rosterCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rosterCutOff == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.school_edit_text;
      EditText schoolEditText = ViewBindings.findChildViewById(rootView, id);
      if (schoolEditText == null) {
        break missingId;
      }

      id = R.id.selectDate;
      Button selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.shortSpinner;
      Spinner shortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shortSpinner == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signature_bitmap;
      ImageView signatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmap == null) {
        break missingId;
      }

      id = R.id.signature_frame;
      FrameLayout signatureFrame = ViewBindings.findChildViewById(rootView, id);
      if (signatureFrame == null) {
        break missingId;
      }

      id = R.id.state_edit_text;
      EditText stateEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.status_header;
      LinearLayout statusHeader = ViewBindings.findChildViewById(rootView, id);
      if (statusHeader == null) {
        break missingId;
      }

      id = R.id.team;
      LinearLayout team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.teamSpinner;
      LabeledSpinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      id = R.id.twitter_handle_edit_text;
      EditText twitterHandleEditText = ViewBindings.findChildViewById(rootView, id);
      if (twitterHandleEditText == null) {
        break missingId;
      }

      id = R.id.viewOnlineCodeOfConduct;
      Button viewOnlineCodeOfConduct = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineCodeOfConduct == null) {
        break missingId;
      }

      id = R.id.viewOnlineWaiver;
      Button viewOnlineWaiver = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineWaiver == null) {
        break missingId;
      }

      id = R.id.weight_edit_text;
      EditText weightEditText = ViewBindings.findChildViewById(rootView, id);
      if (weightEditText == null) {
        break missingId;
      }

      // The last check. Reaching the line after it means every lookup in the block returned a
      // view.
      id = R.id.zipcode_edit_text;
      EditText zipcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeEditText == null) {
        break missingId;
      }

      // The only exit from the labeled block without a break. The argument order here must match
      // the constructor's parameter order one for one, and the cast root fills both the first
      // argument and eligibilityNestedScrollView.
      return new EligibilityViewBinding((ScrollView) rootView, ADDRESS, ADDRESSASTERISK,
          BACKGROUNDCHECKADMIN, BACKGROUNDCHECKADMINASTERISK, CITY, CITYASTERISK, DATAUSEOPTIN,
          DATAUSEOPTINASTERISK, DOB, DOBASTERISK, EMAIL, EMAILASTERISK, EMERGENCYCONTACT,
          EMERGENCYCONTACTASTERISK, EMERGENCYCONTACTEMAIL, EMERGENCYCONTACTEMAILASTERISK,
          EMERGENCYCONTACTPHONE, EMERGENCYCONTACTPHONEASTERISK, FIRSTNAMEASTERISK, GENDER,
          GENDERASTERISK, GRADE, GRADEASTERISK, HEIGHT, HEIGHTASTERISK, INSTAGRAMHANDLE,
          INSTAGRAMHANDLEASTERISK, JERSEYNUMBER, JERSEYSIZE, JERSEYSIZEASTERISK, LASTNAME,
          LASTNAMEASTERISK, MEDICALINSURANCECOMPANY, MEDICALINSURANCECOMPANYASTERISK,
          ONLINECODEOFCONDUCT, ONLINECODEOFCONDUCTASTERISK, ONLINEWAIVER, ONLINEWAIVERASTERISK,
          PHONE, PHONEASTERISK, POSITION, POSITIONASTERISK, POSITIONSTRING, PROTEAM,
          PROTEAMASTERISK, SCHOOL, SCHOOLASTERISK, SHORTSIZE, SHORTSIZEASTERISK, STATE,
          STATEASTERISK, TWITTERHANDLE, TWITTERHANDLEASTERISK, WEIGHT, WEIGHTASTERISK, ZIPCODE,
          ZIPCODEASTERISK, addBeforePurchase, addParent, addressEditText, asteriskKey,
          backgroundCheckText, backgroundText, cityEditText, clubSpinner, coachFields,
          codeOfConductSignature, codeOfConductSignatureBitmap, codeOfConductSignatureFrame,
          dataUseOptInCheckbox, detailsLabel, documents, documentsFields, documentsLayout,
          documentsLinearLayout, documentsToggle, eDocumentsLinearLayout, eligibilityNestedScrollView,
          eligibilityView, eligible, eligibleInfo, emailEditText, emergencyContactEditText,
          emergencyContactEmailEditText, emergencyPhoneEditText, firstNameEditText, firstNameLabel,
          genderSpinner, gradeSpinner, heightEditTextFeet, heightEditTextInches, incomplete, info,
          instagramHandleEditText, invalidAge, jerseyNumberEditText, jerseySpinner, lastNameEditText,
          lastNameLabel, medicalInsuranceEditText, missingBackgroundCheck,
          missingBackgroundCheckButton, parents, parentsList, pendingApproval, pendingApprovalInfo,
          phoneEditText, pickedDate, playerDetails, playerDetailsFields, playerDetailsToggle,
          playerSpecificFields, positionSpinner, positionStringEditText, proTeamEditText,
          requiredItems, roleSpinner, roleSpinnerLayout, rosterCutOff, save, schoolEditText,
          selectDate, shortSpinner, signature, signatureBitmap, signatureFrame, stateEditText,
          statusHeader, team, teamSpinner, twitterHandleEditText, viewOnlineCodeOfConduct,
          viewOnlineWaiver, weightEditText, zipcodeEditText);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName gives
    // the full "package:type/entry" form; a missing ADDRESS view reports
    // "com.selriria.zortstournament:id/ADDRESS". Every id here comes from R.id, so the lookup
    // always has an entry to name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and it reaches
    // the caller unchanged. For a missing save button the message would end with the resource name
    // for R.id.save, in the same form as the ADDRESS example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
