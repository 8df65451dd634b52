/*
 * Holds typed references to the views of the eligibility_view_only layout, so callers can reach
 * each one without a lookup of their own. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or they call bind directly on a
 * view tree they already have. bind looks up every required child id in a fixed order and hands
 * the results to the private constructor, which stores them in public final fields. On the first
 * absent id, bind throws a NullPointerException that names that id. The root itself must be a
 * ScrollView, because bind casts it to one.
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

public final class EligibilityViewOnlyBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind passes the same ScrollView object here
   * and to eligibilityNestedScrollView, so the two fields are always identical.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The uppercase LinearLayout fields are bound from ids written in capitals with underscores. The
   * field name drops the underscores, so R.id.ADDRESS is held here and R.id.DATA_USE_OPT_IN is
   * held in DATAUSEOPTIN.
   */
  @NonNull
  public final LinearLayout ADDRESS;

  /**
   * Paired with ADDRESS. Most uppercase rows have a TextView bound from the same id with the
   * suffix _ASTERISK, in this case R.id.ADDRESS_ASTERISK. bind looks up the row and its marker
   * separately, one after the other.
   */
  @NonNull
  public final TextView ADDRESSASTERISK;

  /**
   * Bound from R.id.BACKGROUND_CHECK_ADMIN. Like the other rows, it is exposed only as a
   * LinearLayout, so container operations such as visibility changes or child access work without
   * a cast.
   */
  @NonNull
  public final LinearLayout BACKGROUNDCHECKADMIN;

  /**
   * Marker for BACKGROUNDCHECKADMIN, bound from R.id.BACKGROUND_CHECK_ADMIN_ASTERISK. Its lookup
   * comes right after the row's, so when both are absent the row's id is the one reported.
   */
  @NonNull
  public final TextView BACKGROUNDCHECKADMINASTERISK;

  @NonNull
  public final LinearLayout CITY;

  @NonNull
  public final TextView CITYASTERISK;

  /**
   * Row bound from R.id.DATA_USE_OPT_IN. The checkbox is held separately in dataUseOptInCheckbox.
   * bind finds the two by their own ids, so neither reference is reached through the other.
   */
  @NonNull
  public final LinearLayout DATAUSEOPTIN;

  @NonNull
  public final TextView DATAUSEOPTINASTERISK;

  /**
   * Row bound from R.id.DOB. The button selectDate and the TextView pickedDate are separate fields
   * with their own ids, not children reached through this row.
   */
  @NonNull
  public final LinearLayout DOB;

  @NonNull
  public final TextView DOBASTERISK;

  @NonNull
  public final LinearLayout EMAIL;

  @NonNull
  public final TextView EMAILASTERISK;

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
   * Bound from R.id.FIRST_NAME_ASTERISK. bind looks up no uppercase FIRST_NAME row, so this marker
   * has no LinearLayout partner in the binding. The first-name texts are held in firstNameLabel
   * and firstNameEditText.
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
   * Row bound from R.id.HEIGHT. The height value itself is split across heightEditTextFeet and
   * heightEditTextInches, which are found separately.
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
   * Bound from R.id.JERSEY_NUMBER. bind looks up no JERSEY_NUMBER_ASTERISK, so this row has no
   * marker TextView in the binding.
   */
  @NonNull
  public final LinearLayout JERSEYNUMBER;

  /**
   * Bound from R.id.JERSEY_SIZE. Its marker is JERSEYSIZEASTERISK, and the related selector is the
   * plain Spinner jerseySpinner.
   */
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

  /**
   * Row bound from R.id.POSITION, with its marker in POSITIONASTERISK. The selector inside it is
   * held as positionSpinner.
   */
  @NonNull
  public final LinearLayout POSITION;

  @NonNull
  public final TextView POSITIONASTERISK;

  /**
   * Bound from R.id.POSITION_STRING. As with JERSEYNUMBER, bind looks up no matching _ASTERISK id,
   * so this row stands alone. Its text input is positionStringEditText.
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

  /**
   * Row bound from R.id.SHORT_SIZE. Its selector is the plain Spinner shortSpinner, and its marker
   * is SHORTSIZEASTERISK.
   */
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
   * Row bound from R.id.ZIP_CODE. The matching input field is zipcodeEditText, whose id is spelled
   * zipcode_edit_text without the underscore between zip and code.
   */
  @NonNull
  public final LinearLayout ZIPCODE;

  @NonNull
  public final TextView ZIPCODEASTERISK;

  /**
   * Buttons are exposed as plain Button references. The binding attaches no listeners, so any
   * click behaviour comes from the code that holds the binding.
   */
  @NonNull
  public final Button addParent;

  /**
   * Typed as TextView even though its id is address_edit_text, so callers see only the TextView
   * API unless they cast. The same holds for every other field whose name contains EditText,
   * except positionStringEditText.
   */
  @NonNull
  public final TextView addressEditText;

  /**
   * LinearLayout bound from R.id.asterisk_key. It is looked up like any other required child, so a
   * layout without it fails in bind.
   */
  @NonNull
  public final LinearLayout asteriskKey;

  @NonNull
  public final TextView backgroundCheckText;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final TextView cityEditText;

  /**
   * Typed as the app's LabeledSpinner, not android.widget.Spinner. roleSpinner and teamSpinner
   * share this type. genderSpinner, gradeSpinner, jerseySpinner, positionSpinner and shortSpinner
   * are plain Spinners.
   */
  @NonNull
  public final LabeledSpinner clubSpinner;

  @NonNull
  public final LinearLayout coachFields;

  /**
   * codeOfConductSignature, codeOfConductSignatureBitmap and codeOfConductSignatureFrame are three
   * separate lookups: a TextView, an ImageView and a FrameLayout. signature, signatureBitmap and
   * signatureFrame form a second trio with the same three types.
   */
  @NonNull
  public final TextView codeOfConductSignature;

  @NonNull
  public final ImageView codeOfConductSignatureBitmap;

  @NonNull
  public final FrameLayout codeOfConductSignatureFrame;

  /**
   * The only CheckBox in the binding. Its checked state lives in the view; this class stores no
   * copy of it.
   */
  @NonNull
  public final CheckBox dataUseOptInCheckbox;

  @NonNull
  public final TextView detailsLabel;

  /**
   * documents, documentsFields, documentsLayout, documentsLinearLayout and eDocumentsLinearLayout
   * are five distinct LinearLayouts with different ids. Adding or hiding children on one of them
   * does not affect the others.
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
   * An ImageView, not a Button. playerDetailsToggle has the same type, and for both the binding
   * sets no click handling.
   */
  @NonNull
  public final ImageView documentsToggle;

  @NonNull
  public final LinearLayout eDocumentsLinearLayout;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by an id lookup, so
   * it can never be reported as missing. A root that is not a ScrollView fails with
   * ClassCastException instead of the NullPointerException used for absent ids.
   */
  @NonNull
  public final ScrollView eligibilityNestedScrollView;

  @NonNull
  public final LinearLayout eligibilityView;

  /**
   * LinearLayout bound from R.id.eligible. incomplete, invalidAge, pendingApproval and
   * missingBackgroundCheck are further LinearLayouts found the same way. The binding changes the
   * visibility of none of them.
   */
  @NonNull
  public final LinearLayout eligible;

  /**
   * eligibleInfo, info and pendingApprovalInfo are three separate ImageViews with their own ids.
   */
  @NonNull
  public final ImageView eligibleInfo;

  @NonNull
  public final TextView emailEditText;

  @NonNull
  public final TextView emergencyContactEditText;

  @NonNull
  public final TextView emergencyContactEmailEditText;

  @NonNull
  public final TextView emergencyPhoneEditText;

  @NonNull
  public final TextView firstNameEditText;

  @NonNull
  public final TextView firstNameLabel;

  /**
   * Plain Spinner bound from R.id.gender_spinner. gradeSpinner comes from the camelCase id
   * R.id.gradeSpinner, so field names alone do not show how an id is spelled.
   */
  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final Spinner gradeSpinner;

  /**
   * Height is held in two TextViews, one for feet and one for inches, bound separately. The
   * binding does no combining of the two values.
   */
  @NonNull
  public final TextView heightEditTextFeet;

  @NonNull
  public final TextView heightEditTextInches;

  @NonNull
  public final LinearLayout incomplete;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView instagramHandleEditText;

  @NonNull
  public final LinearLayout invalidAge;

  @NonNull
  public final TextView jerseyNumberEditText;

  @NonNull
  public final Spinner jerseySpinner;

  @NonNull
  public final TextView lastNameEditText;

  @NonNull
  public final TextView lastNameLabel;

  /**
   * LinearLayout bound from the mixed-case id R.id.linearLayout_focus. The underscore is dropped
   * and the next letter capitalised to form linearLayoutFocus.
   */
  @NonNull
  public final LinearLayout linearLayoutFocus;

  @NonNull
  public final TextView medicalInsuranceEditText;

  @NonNull
  public final LinearLayout missingBackgroundCheck;

  /**
   * Button found by R.id.missingBackgroundCheckButton. It is a separate lookup from the
   * LinearLayout missingBackgroundCheck, not a child reached through it.
   */
  @NonNull
  public final Button missingBackgroundCheckButton;

  /**
   * parents and parentsList are separate LinearLayouts. The binding keeps no list data, so any
   * rows shown inside them are added by other code.
   */
  @NonNull
  public final LinearLayout parents;

  @NonNull
  public final LinearLayout parentsList;

  @NonNull
  public final Button payLateFee;

  @NonNull
  public final LinearLayout pendingApproval;

  @NonNull
  public final ImageView pendingApprovalInfo;

  @NonNull
  public final TextView phoneEditText;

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

  /**
   * The only field typed EditText, so getText returns an Editable here without a cast, while the
   * other input fields return a CharSequence through TextView.
   */
  @NonNull
  public final EditText positionStringEditText;

  @NonNull
  public final TextView proTeamEditText;

  @NonNull
  public final TextView requiredItems;

  /**
   * LabeledSpinner bound from R.id.roleSpinner. The LinearLayout roleSpinnerLayout comes from a
   * different id, roleSpinner_layout, and bind finds the two independently.
   */
  @NonNull
  public final LabeledSpinner roleSpinner;

  @NonNull
  public final LinearLayout roleSpinnerLayout;

  /**
   * TextView bound from R.id.rosterCutOff. Its text is set by other code.
   */
  @NonNull
  public final TextView rosterCutOff;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView schoolEditText;

  @NonNull
  public final Button selectDate;

  @NonNull
  public final Spinner shortSpinner;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ImageView signatureBitmap;

  @NonNull
  public final FrameLayout signatureFrame;

  @NonNull
  public final TextView stateEditText;

  /**
   * LinearLayout bound from R.id.status_header. Like every field here, it must exist, or bind
   * throws.
   */
  @NonNull
  public final LinearLayout statusHeader;

  /**
   * The LinearLayout team and the LabeledSpinner teamSpinner are separate lookups with different
   * ids and types.
   */
  @NonNull
  public final LinearLayout team;

  @NonNull
  public final LabeledSpinner teamSpinner;

  @NonNull
  public final TextView twitterHandleEditText;

  /**
   * viewOnlineCodeOfConduct and viewOnlineWaiver are separate Buttons found by camelCase ids. They
   * are distinct from the uppercase rows ONLINECODEOFCONDUCT and ONLINEWAIVER.
   */
  @NonNull
  public final Button viewOnlineCodeOfConduct;

  @NonNull
  public final Button viewOnlineWaiver;

  @NonNull
  public final TextView weightEditText;

  @NonNull
  public final TextView zipcodeEditText;

  /**
   * Private, so bind is the only way to build an instance. The constructor copies each argument
   * into the field of the same name without checks and relies on bind having rejected nulls. The
   * argument order must match the call in bind exactly. Many neighbouring parameters share a type,
   * so a swapped pair of TextViews would compile and silently bind one view under the other's
   * name.
   */
  private EligibilityViewOnlyBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ADDRESS,
      @NonNull TextView ADDRESSASTERISK, @NonNull LinearLayout BACKGROUNDCHECKADMIN,
      @NonNull TextView BACKGROUNDCHECKADMINASTERISK, @NonNull LinearLayout CITY,
      @NonNull TextView CITYASTERISK, @NonNull LinearLayout DATAUSEOPTIN,
      @NonNull TextView DATAUSEOPTINASTERISK, @NonNull LinearLayout DOB,
      @NonNull TextView DOBASTERISK, @NonNull LinearLayout EMAIL, @NonNull TextView EMAILASTERISK,
      @NonNull LinearLayout EMERGENCYCONTACT, @NonNull TextView EMERGENCYCONTACTASTERISK,
      @NonNull LinearLayout EMERGENCYCONTACTEMAIL,
      @NonNull TextView EMERGENCYCONTACTEMAILASTERISK,
      @NonNull LinearLayout EMERGENCYCONTACTPHONE, @NonNull TextView EMERGENCYCONTACTPHONEASTERISK,
      @NonNull TextView FIRSTNAMEASTERISK, @NonNull LinearLayout GENDER,
      @NonNull TextView GENDERASTERISK, @NonNull LinearLayout GRADE,
      @NonNull TextView GRADEASTERISK, @NonNull LinearLayout HEIGHT,
      @NonNull TextView HEIGHTASTERISK, @NonNull LinearLayout INSTAGRAMHANDLE,
      @NonNull TextView INSTAGRAMHANDLEASTERISK, @NonNull LinearLayout JERSEYNUMBER,
      @NonNull LinearLayout JERSEYSIZE, @NonNull TextView JERSEYSIZEASTERISK,
      @NonNull LinearLayout LASTNAME, @NonNull TextView LASTNAMEASTERISK,
      @NonNull LinearLayout MEDICALINSURANCECOMPANY,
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
      @NonNull TextView ZIPCODEASTERISK, @NonNull Button addParent,
      @NonNull TextView addressEditText, @NonNull LinearLayout asteriskKey,
      @NonNull TextView backgroundCheckText, @NonNull TextView backgroundText,
      @NonNull TextView cityEditText, @NonNull LabeledSpinner clubSpinner,
      @NonNull LinearLayout coachFields, @NonNull TextView codeOfConductSignature,
      @NonNull ImageView codeOfConductSignatureBitmap,
      @NonNull FrameLayout codeOfConductSignatureFrame,
      @NonNull CheckBox dataUseOptInCheckbox, @NonNull TextView detailsLabel,
      @NonNull LinearLayout documents, @NonNull LinearLayout documentsFields,
      @NonNull LinearLayout documentsLayout, @NonNull LinearLayout documentsLinearLayout,
      @NonNull ImageView documentsToggle, @NonNull LinearLayout eDocumentsLinearLayout,
      @NonNull ScrollView eligibilityNestedScrollView, @NonNull LinearLayout eligibilityView,
      @NonNull LinearLayout eligible, @NonNull ImageView eligibleInfo,
      @NonNull TextView emailEditText, @NonNull TextView emergencyContactEditText,
      @NonNull TextView emergencyContactEmailEditText,
      @NonNull TextView emergencyPhoneEditText, @NonNull TextView firstNameEditText,
      @NonNull TextView firstNameLabel, @NonNull Spinner genderSpinner,
      @NonNull Spinner gradeSpinner, @NonNull TextView heightEditTextFeet,
      @NonNull TextView heightEditTextInches, @NonNull LinearLayout incomplete, @NonNull ImageView info,
      @NonNull TextView instagramHandleEditText, @NonNull LinearLayout invalidAge,
      @NonNull TextView jerseyNumberEditText, @NonNull Spinner jerseySpinner,
      @NonNull TextView lastNameEditText, @NonNull TextView lastNameLabel,
      @NonNull LinearLayout linearLayoutFocus, @NonNull TextView medicalInsuranceEditText,
      @NonNull LinearLayout missingBackgroundCheck, @NonNull Button missingBackgroundCheckButton,
      @NonNull LinearLayout parents, @NonNull LinearLayout parentsList, @NonNull Button payLateFee,
      @NonNull LinearLayout pendingApproval, @NonNull ImageView pendingApprovalInfo,
      @NonNull TextView phoneEditText, @NonNull TextView pickedDate,
      @NonNull LinearLayout playerDetails, @NonNull LinearLayout playerDetailsFields,
      @NonNull ImageView playerDetailsToggle, @NonNull LinearLayout playerSpecificFields,
      @NonNull Spinner positionSpinner, @NonNull EditText positionStringEditText,
      @NonNull TextView proTeamEditText, @NonNull TextView requiredItems,
      @NonNull LabeledSpinner roleSpinner, @NonNull LinearLayout roleSpinnerLayout,
      @NonNull TextView rosterCutOff, @NonNull Button save, @NonNull TextView schoolEditText,
      @NonNull Button selectDate, @NonNull Spinner shortSpinner, @NonNull TextView signature,
      @NonNull ImageView signatureBitmap, @NonNull FrameLayout signatureFrame,
      @NonNull TextView stateEditText, @NonNull LinearLayout statusHeader,
      @NonNull LinearLayout team, @NonNull LabeledSpinner teamSpinner,
      @NonNull TextView twitterHandleEditText, @NonNull Button viewOnlineCodeOfConduct,
      @NonNull Button viewOnlineWaiver, @NonNull TextView weightEditText,
      @NonNull TextView zipcodeEditText) {
    // rootView and eligibilityNestedScrollView are both assigned the same ScrollView that bind
    // passes in.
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
    this.linearLayoutFocus = linearLayoutFocus;
    this.medicalInsuranceEditText = medicalInsuranceEditText;
    this.missingBackgroundCheck = missingBackgroundCheck;
    this.missingBackgroundCheckButton = missingBackgroundCheckButton;
    this.parents = parents;
    this.parentsList = parentsList;
    this.payLateFee = payLateFee;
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
    // Once this last assignment runs, every public field is set, and none can change afterwards
    // because all are final.
    this.zipcodeEditText = zipcodeEditText;
  }

  /**
   * The override narrows ViewBinding.getRoot's View return type to ScrollView, so callers get
   * scroll-view methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object every time, namely the root that bind received.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The caller then places getRoot() into
   * a hierarchy. With no parent, the inflater has no container from which to create layout params
   * for the root.
   */
  @NonNull
  public static EligibilityViewOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false keeps the three-argument overload from ever reaching parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null, otherwise parent.addView throws NullPointerException. When it is
   * false, parent may be null and is used only while inflating.
   */
  @NonNull
  public static EligibilityViewOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach.
    // LayoutInflater.inflate with attach true would return the parent rather than the inflated
    // root, and bind needs the root. Passing parent still lets the inflater create layout params
    // of the parent's type for the root.
    View root = inflater.inflate(R.layout.eligibility_view_only, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required id is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ScrollView and whose descendants include every required
   * id with a compatible class. ViewBindings.findChildViewById searches the root's children and
   * their subtrees but not the root itself. Each result is assigned to the declared type, so a
   * view with the right id but the wrong class throws ClassCastException at its assignment rather
   * than being reported as missing.
   */
  @NonNull
  public static EligibilityViewOnlyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be named in the exception.
    int id;
    // Each lookup ends in the labelled block: a null result breaks out to the code after the
    // block, while success in all of them reaches the return inside it. id is reassigned before
    // every find, so after a break it holds exactly the id whose lookup just failed.
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // absent. For example, if both R.id.CITY and R.id.save are absent, the message names CITY,
      // because its lookup comes earlier.
      id = R.id.ADDRESS;
      LinearLayout ADDRESS = ViewBindings.findChildViewById(rootView, id);
      if (ADDRESS == null) {
        break missingId;
      }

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

      // The marker id is looked up even though no R.id.FIRST_NAME row is, so a layout must contain
      // this TextView on its own.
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

      // After the JERSEY_NUMBER row comes JERSEY_SIZE directly; bind makes no lookup of a
      // JERSEY_NUMBER_ASTERISK id.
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

      // As with JERSEY_NUMBER, no _ASTERISK lookup follows this row; the next lookup is PRO_TEAM.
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

      // From here on, the lookups use the lower-case and camelCase ids. The field names convert
      // underscores to camelCase, for example address_edit_text becomes addressEditText.
      id = R.id.addParent;
      Button addParent = ViewBindings.findChildViewById(rootView, id);
      if (addParent == null) {
        break missingId;
      }

      id = R.id.address_edit_text;
      TextView addressEditText = ViewBindings.findChildViewById(rootView, id);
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
      TextView cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      // Assigning the result to LabeledSpinner requires the layout to declare that class, or a
      // subclass, under this id. A plain Spinner here would throw ClassCastException rather than
      // reach missingId.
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

      // The view under data_use_opt_in_checkbox must be a CheckBox or a subclass of it, or the
      // assignment throws ClassCastException.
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

      // The id eDocuments_linear_layout mixes camelCase and underscores, yet the field name is
      // still eDocumentsLinearLayout.
      id = R.id.eDocuments_linear_layout;
      LinearLayout eDocumentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (eDocumentsLinearLayout == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so the scroll view that is the root is
      // taken by casting instead. This step has no null check and never breaks to missingId; a
      // non-ScrollView root throws ClassCastException here instead.
      ScrollView eligibilityNestedScrollView = (ScrollView) rootView;

      // A required LinearLayout inside the root. Because the root was taken above, this search
      // starts from the root's children.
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
      TextView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emergency_contact_edit_text;
      TextView emergencyContactEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEditText == null) {
        break missingId;
      }

      id = R.id.emergency_contact_email_edit_text;
      TextView emergencyContactEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEmailEditText == null) {
        break missingId;
      }

      id = R.id.emergency_phone_edit_text;
      TextView emergencyPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPhoneEditText == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      TextView firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      // The camelCase id gradeSpinner sits beside gender_spinner. Both fields come out as
      // camelCase, so the Java name does not show the id's spelling.
      id = R.id.gradeSpinner;
      Spinner gradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (gradeSpinner == null) {
        break missingId;
      }

      // Feet and inches are two required views. A layout holding only one of them fails at the
      // other's lookup.
      id = R.id.height_edit_text_feet;
      TextView heightEditTextFeet = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextFeet == null) {
        break missingId;
      }

      id = R.id.height_edit_text_inches;
      TextView heightEditTextInches = ViewBindings.findChildViewById(rootView, id);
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
      TextView instagramHandleEditText = ViewBindings.findChildViewById(rootView, id);
      if (instagramHandleEditText == null) {
        break missingId;
      }

      id = R.id.invalid_age;
      LinearLayout invalidAge = ViewBindings.findChildViewById(rootView, id);
      if (invalidAge == null) {
        break missingId;
      }

      id = R.id.jersey_number_edit_text;
      TextView jerseyNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (jerseyNumberEditText == null) {
        break missingId;
      }

      id = R.id.jerseySpinner;
      Spinner jerseySpinner = ViewBindings.findChildViewById(rootView, id);
      if (jerseySpinner == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      TextView lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_label;
      TextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout_focus;
      LinearLayout linearLayoutFocus = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFocus == null) {
        break missingId;
      }

      id = R.id.medical_insurance_edit_text;
      TextView medicalInsuranceEditText = ViewBindings.findChildViewById(rootView, id);
      if (medicalInsuranceEditText == null) {
        break missingId;
      }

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

      id = R.id.payLateFee;
      Button payLateFee = ViewBindings.findChildViewById(rootView, id);
      if (payLateFee == null) {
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
      TextView phoneEditText = ViewBindings.findChildViewById(rootView, id);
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

      // The layout must hold an EditText, or a subclass, under position_string_edit_text. A plain
      // TextView under this id would throw ClassCastException on assignment.
      id = R.id.position_string_edit_text;
      EditText positionStringEditText = ViewBindings.findChildViewById(rootView, id);
      if (positionStringEditText == null) {
        break missingId;
      }

      id = R.id.pro_team_edit_text;
      TextView proTeamEditText = ViewBindings.findChildViewById(rootView, id);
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

      // The id roleSpinner_layout differs from roleSpinner only by its suffix. The two lookups run
      // back to back, so if both are absent the LabeledSpinner's id is the one reported.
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
      TextView schoolEditText = ViewBindings.findChildViewById(rootView, id);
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

      // signature, signature_bitmap and signature_frame are looked up in sequence, each with its
      // own null check. The first of the three that is absent is the one named.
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
      TextView stateEditText = ViewBindings.findChildViewById(rootView, id);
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
      TextView twitterHandleEditText = ViewBindings.findChildViewById(rootView, id);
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
      TextView weightEditText = ViewBindings.findChildViewById(rootView, id);
      if (weightEditText == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required id was found with a
      // compatible type.
      id = R.id.zipcode_edit_text;
      TextView zipcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeEditText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast to ScrollView again for the
      // root field; this cannot fail here, because the same cast already succeeded for
      // eligibilityNestedScrollView.
      return new EligibilityViewOnlyBinding((ScrollView) rootView, ADDRESS, ADDRESSASTERISK,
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
          ZIPCODEASTERISK, addParent, addressEditText, asteriskKey, backgroundCheckText,
          backgroundText, cityEditText, clubSpinner, coachFields, codeOfConductSignature,
          codeOfConductSignatureBitmap, codeOfConductSignatureFrame, dataUseOptInCheckbox,
          detailsLabel, documents, documentsFields, documentsLayout, documentsLinearLayout,
          documentsToggle, eDocumentsLinearLayout, eligibilityNestedScrollView, eligibilityView,
          eligible, eligibleInfo, emailEditText, emergencyContactEditText,
          emergencyContactEmailEditText, emergencyPhoneEditText, firstNameEditText, firstNameLabel,
          genderSpinner, gradeSpinner, heightEditTextFeet, heightEditTextInches, incomplete, info,
          instagramHandleEditText, invalidAge, jerseyNumberEditText, jerseySpinner, lastNameEditText,
          lastNameLabel, linearLayoutFocus, medicalInsuranceEditText, missingBackgroundCheck,
          missingBackgroundCheckButton, parents, parentsList, payLateFee, pendingApproval,
          pendingApprovalInfo, phoneEditText, pickedDate, playerDetails, playerDetailsFields,
          playerDetailsToggle, playerSpecificFields, positionSpinner, positionStringEditText,
          proTeamEditText, requiredItems, roleSpinner, roleSpinnerLayout, rosterCutOff, save,
          schoolEditText, selectDate, shortSpinner, signature, signatureBitmap, signatureFrame,
          stateEditText, statusHeader, team, teamSpinner, twitterHandleEditText,
          viewOnlineCodeOfConduct, viewOnlineWaiver, weightEditText, zipcodeEditText);
    }
    // Runs only after a break, with id set to the failed lookup. getResourceName turns the integer
    // into its full resource name in package:type/entry form, so a missing R.id.save is reported
    // by that name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time, with its name in the message, rather
    // than later when code first uses one of the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
