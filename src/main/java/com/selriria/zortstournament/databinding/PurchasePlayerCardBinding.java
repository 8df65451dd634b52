/*
 * Binds the purchase_player_card layout, a LinearLayout root with many required children. These
 * include upper-case row containers and their asterisk TextViews, name, email and phone EditTexts
 * with labels, parent-contact text views, fragment containers, progress views and several buttons.
 * Both inflate overloads go through bind. bind looks the views up one at a time in field order and
 * throws a NullPointerException naming the first id it cannot find. If every lookup succeeds, the
 * private constructor stores all of them in public final fields, so a binding never holds a null
 * view.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PurchasePlayerCardBinding implements ViewBinding {
  /**
   * The same object that bind stores in the public parent field, returned typed as LinearLayout by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Upper-case fields come from upper-case ids with the underscores dropped, so id DOB_ASTERISK
   * becomes DOBASTERISK. The lower-case snake_case ids below become camel case instead, such as
   * comp_text becoming compText.
   */
  @NonNull
  public final LinearLayout DOB;

  @NonNull
  public final TextView DOBASTERISK;

  @NonNull
  public final LinearLayout EMAIL;

  @NonNull
  public final TextView EMAILASTERISK;

  /**
   * Unlike DOB, EMAIL, LAST_NAME, MIDDLE_NAME and PHONE, this asterisk has no matching upper-case
   * LinearLayout field. The first-name row is reached through the firstName fields further down.
   */
  @NonNull
  public final TextView FIRSTNAMEASTERISK;

  @NonNull
  public final LinearLayout LASTNAME;

  @NonNull
  public final TextView LASTNAMEASTERISK;

  @NonNull
  public final LinearLayout MIDDLENAME;

  @NonNull
  public final TextView MIDDLENAMEASTERISK;

  @NonNull
  public final TextView PARENTFIRSTNAMEASTERISK;

  @NonNull
  public final TextView PARENTLASTNAMEASTERISK;

  @NonNull
  public final LinearLayout PHONE;

  @NonNull
  public final TextView PHONEASTERISK;

  /**
   * One of three FragmentContainerView fields, along with fragmentContainer and
   * fragmentContainerView. Each is a separate id and is checked separately in bind.
   */
  @NonNull
  public final FragmentContainerView backgroundCheckFragmentContainer;

  @NonNull
  public final LinearLayout compPlayerCards;

  @NonNull
  public final TextView compText;

  @NonNull
  public final LinearLayout completed;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout documentsLinearLayout;

  @NonNull
  public final EditText emailEditText;

  /**
   * Typed as a plain FrameLayout, not as a FragmentContainerView like the other containers, so
   * callers get only FrameLayout methods on it.
   */
  @NonNull
  public final FrameLayout expeditedFragmentContainer;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final TextView firstNameTextView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final TextView lastNameTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText middleNameEditText;

  @NonNull
  public final TextView middleNameLabel;

  @NonNull
  public final TextView middleNameTextView;

  /**
   * Not found by id. bind fills it with the root view itself, so parent and getRoot() refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView parentEmailTextView;

  @NonNull
  public final EditText parentFirstNameEditText;

  @NonNull
  public final TextView parentFirstNameLabel;

  @NonNull
  public final TextView parentFirstNameTextView;

  @NonNull
  public final LinearLayout parentLastName;

  @NonNull
  public final EditText parentLastNameEditText;

  @NonNull
  public final TextView parentLastNameTextView;

  @NonNull
  public final TextView parentPhoneTextView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView pickedDate;

  /**
   * A FrameLayout, not a ProgressBar. The bar itself is progressHorizontal, which is a separate
   * required view.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView roleTypeTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button selectDate;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button updateButton;

  /**
   * Private, so an instance can come only from bind, which has already checked that every argument
   * is non-null. The long parameter list matches the field order exactly.
   */
  private PurchasePlayerCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout DOB,
      @NonNull TextView DOBASTERISK, @NonNull LinearLayout EMAIL, @NonNull TextView EMAILASTERISK,
      @NonNull TextView FIRSTNAMEASTERISK, @NonNull LinearLayout LASTNAME,
      @NonNull TextView LASTNAMEASTERISK, @NonNull LinearLayout MIDDLENAME,
      @NonNull TextView MIDDLENAMEASTERISK, @NonNull TextView PARENTFIRSTNAMEASTERISK,
      @NonNull TextView PARENTLASTNAMEASTERISK, @NonNull LinearLayout PHONE,
      @NonNull TextView PHONEASTERISK,
      @NonNull FragmentContainerView backgroundCheckFragmentContainer,
      @NonNull LinearLayout compPlayerCards, @NonNull TextView compText,
      @NonNull LinearLayout completed, @NonNull Button continueButton,
      @NonNull LinearLayout documentsLinearLayout, @NonNull EditText emailEditText,
      @NonNull FrameLayout expeditedFragmentContainer, @NonNull EditText firstNameEditText,
      @NonNull TextView firstNameLabel, @NonNull TextView firstNameTextView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull EditText lastNameEditText,
      @NonNull TextView lastNameLabel, @NonNull TextView lastNameTextView,
      @NonNull LinearLayout linearLayout, @NonNull EditText middleNameEditText,
      @NonNull TextView middleNameLabel, @NonNull TextView middleNameTextView,
      @NonNull LinearLayout parent, @NonNull TextView parentEmailTextView,
      @NonNull EditText parentFirstNameEditText, @NonNull TextView parentFirstNameLabel,
      @NonNull TextView parentFirstNameTextView, @NonNull LinearLayout parentLastName,
      @NonNull EditText parentLastNameEditText, @NonNull TextView parentLastNameTextView,
      @NonNull TextView parentPhoneTextView, @NonNull EditText phoneEditText,
      @NonNull TextView pickedDate, @NonNull FrameLayout progress,
      @NonNull ProgressBar progressHorizontal, @NonNull TextView roleTypeTitle,
      @NonNull ScrollView scrollView, @NonNull Button selectDate, @NonNull Button submitButton,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.DOB = DOB;
    this.DOBASTERISK = DOBASTERISK;
    this.EMAIL = EMAIL;
    this.EMAILASTERISK = EMAILASTERISK;
    this.FIRSTNAMEASTERISK = FIRSTNAMEASTERISK;
    this.LASTNAME = LASTNAME;
    this.LASTNAMEASTERISK = LASTNAMEASTERISK;
    this.MIDDLENAME = MIDDLENAME;
    this.MIDDLENAMEASTERISK = MIDDLENAMEASTERISK;
    this.PARENTFIRSTNAMEASTERISK = PARENTFIRSTNAMEASTERISK;
    this.PARENTLASTNAMEASTERISK = PARENTLASTNAMEASTERISK;
    this.PHONE = PHONE;
    this.PHONEASTERISK = PHONEASTERISK;
    this.backgroundCheckFragmentContainer = backgroundCheckFragmentContainer;
    this.compPlayerCards = compPlayerCards;
    this.compText = compText;
    this.completed = completed;
    this.continueButton = continueButton;
    this.documentsLinearLayout = documentsLinearLayout;
    this.emailEditText = emailEditText;
    this.expeditedFragmentContainer = expeditedFragmentContainer;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLabel = firstNameLabel;
    this.firstNameTextView = firstNameTextView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerView = fragmentContainerView;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLabel = lastNameLabel;
    this.lastNameTextView = lastNameTextView;
    this.linearLayout = linearLayout;
    this.middleNameEditText = middleNameEditText;
    this.middleNameLabel = middleNameLabel;
    this.middleNameTextView = middleNameTextView;
    this.parent = parent;
    this.parentEmailTextView = parentEmailTextView;
    this.parentFirstNameEditText = parentFirstNameEditText;
    this.parentFirstNameLabel = parentFirstNameLabel;
    this.parentFirstNameTextView = parentFirstNameTextView;
    this.parentLastName = parentLastName;
    this.parentLastNameEditText = parentLastNameEditText;
    this.parentLastNameTextView = parentLastNameTextView;
    this.parentPhoneTextView = parentPhoneTextView;
    this.phoneEditText = phoneEditText;
    this.pickedDate = pickedDate;
    this.progress = progress;
    this.progressHorizontal = progressHorizontal;
    this.roleTypeTitle = roleTypeTitle;
    this.scrollView = scrollView;
    this.selectDate = selectDate;
    this.submitButton = submitButton;
    this.updateButton = updateButton;
  }

  /**
   * The root is stored privately, and this method is the only way to reach it besides the parent
   * field, which holds the same view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params. Attaching is done by hand
    // below, so a true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.purchase_player_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePlayerCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw after it, while a full
    // success returns from inside the block.
    missingId: {
      // Lookups follow field order. That order only decides which id gets named when more than one
      // view is missing, since the first null ends the search.
      id = R.id.DOB;
      LinearLayout DOB = ViewBindings.findChildViewById(rootView, id);
      if (DOB == null) {
        break missingId;
      }

      // Every lookup first stores its id in id, so the throw after the block always names the id
      // that failed and not a later one.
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

      id = R.id.FIRST_NAME_ASTERISK;
      TextView FIRSTNAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (FIRSTNAMEASTERISK == null) {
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

      id = R.id.MIDDLE_NAME;
      LinearLayout MIDDLENAME = ViewBindings.findChildViewById(rootView, id);
      if (MIDDLENAME == null) {
        break missingId;
      }

      id = R.id.MIDDLE_NAME_ASTERISK;
      TextView MIDDLENAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (MIDDLENAMEASTERISK == null) {
        break missingId;
      }

      id = R.id.PARENT_FIRST_NAME_ASTERISK;
      TextView PARENTFIRSTNAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (PARENTFIRSTNAMEASTERISK == null) {
        break missingId;
      }

      id = R.id.PARENT_LAST_NAME_ASTERISK;
      TextView PARENTLASTNAMEASTERISK = ViewBindings.findChildViewById(rootView, id);
      if (PARENTLASTNAMEASTERISK == null) {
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

      // findChildViewById is generic, and assigning its result casts it to FragmentContainerView.
      // A view of some other type with this id fails with ClassCastException here, before the null
      // check is reached.
      id = R.id.background_check_fragment_container;
      FragmentContainerView backgroundCheckFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCheckFragmentContainer == null) {
        break missingId;
      }

      id = R.id.compPlayerCards;
      LinearLayout compPlayerCards = ViewBindings.findChildViewById(rootView, id);
      if (compPlayerCards == null) {
        break missingId;
      }

      id = R.id.comp_text;
      TextView compText = ViewBindings.findChildViewById(rootView, id);
      if (compText == null) {
        break missingId;
      }

      id = R.id.completed;
      LinearLayout completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.documents_linear_layout;
      LinearLayout documentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The lookup is typed as FrameLayout to match the field. Any FrameLayout subclass carrying
      // this id also passes.
      id = R.id.expedited_fragment_container;
      FrameLayout expeditedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (expeditedFragmentContainer == null) {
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

      id = R.id.first_name_text_view;
      TextView firstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextView == null) {
        break missingId;
      }

      // fragment_container and fragment_container_view are different ids, and each must exist on
      // its own.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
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

      id = R.id.last_name_text_view;
      TextView lastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextView == null) {
        break missingId;
      }

      // The id linear_layout names a child view. The root LinearLayout is not found through it,
      // because the root is taken directly a few lines below.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.middle_name_edit_text;
      EditText middleNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (middleNameEditText == null) {
        break missingId;
      }

      id = R.id.middle_name_label;
      TextView middleNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (middleNameLabel == null) {
        break missingId;
      }

      id = R.id.middle_name_text_view;
      TextView middleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (middleNameTextView == null) {
        break missingId;
      }

      // The root itself becomes parent, with no lookup and no null check. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout, and it does so after the
      // earlier lookups have passed but before the later ones run.
      LinearLayout parent = (LinearLayout) rootView;

      // Lookups resume after the root cast. An id missing from here on is reported only if every
      // earlier view was found and the root really is a LinearLayout.
      id = R.id.parent_email_text_view;
      TextView parentEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailTextView == null) {
        break missingId;
      }

      id = R.id.parent_first_name_edit_text;
      EditText parentFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (parentFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.parent_first_name_label;
      TextView parentFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (parentFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.parent_first_name_text_view;
      TextView parentFirstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (parentFirstNameTextView == null) {
        break missingId;
      }

      id = R.id.parent_last_name;
      LinearLayout parentLastName = ViewBindings.findChildViewById(rootView, id);
      if (parentLastName == null) {
        break missingId;
      }

      id = R.id.parent_last_name_edit_text;
      EditText parentLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (parentLastNameEditText == null) {
        break missingId;
      }

      id = R.id.parent_last_name_text_view;
      TextView parentLastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (parentLastNameTextView == null) {
        break missingId;
      }

      id = R.id.parent_phone_text_view;
      TextView parentPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (parentPhoneTextView == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      // Mixed-case ids such as pickedDate and selectDate keep their spelling as field names.
      id = R.id.pickedDate;
      TextView pickedDate = ViewBindings.findChildViewById(rootView, id);
      if (pickedDate == null) {
        break missingId;
      }

      // Typed as FrameLayout. A ProgressBar or some other non-FrameLayout view with this id would
      // throw ClassCastException at this assignment.
      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.role_type_title;
      TextView roleTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectDate;
      Button selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every id resolved to a non-null
      // view of the expected type.
      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one. Many share a type, so
      // two swapped TextViews would still compile but bind to the wrong fields.
      return new PurchasePlayerCardBinding((LinearLayout) rootView, DOB, DOBASTERISK, EMAIL,
          EMAILASTERISK, FIRSTNAMEASTERISK, LASTNAME, LASTNAMEASTERISK, MIDDLENAME,
          MIDDLENAMEASTERISK, PARENTFIRSTNAMEASTERISK, PARENTLASTNAMEASTERISK, PHONE, PHONEASTERISK,
          backgroundCheckFragmentContainer, compPlayerCards, compText, completed, continueButton,
          documentsLinearLayout, emailEditText, expeditedFragmentContainer, firstNameEditText,
          firstNameLabel, firstNameTextView, fragmentContainer, fragmentContainerView,
          lastNameEditText, lastNameLabel, lastNameTextView, linearLayout, middleNameEditText,
          middleNameLabel, middleNameTextView, parent, parentEmailTextView, parentFirstNameEditText,
          parentFirstNameLabel, parentFirstNameTextView, parentLastName, parentLastNameEditText,
          parentLastNameTextView, parentPhoneTextView, phoneEditText, pickedDate, progress,
          progressHorizontal, roleTypeTitle, scrollView, selectDate, submitButton, updateButton);
    }
    // Example: if every view is present except email_edit_text, the block exits at that lookup,
    // and the message ends with a name of the form package:id/email_edit_text. Later ids such as
    // update_button are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
