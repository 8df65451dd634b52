/*
 * Answers image URI, name, organization type and organization id by delegating each to the object
 * returned by the inherited getOrganization; getName ignores its Context.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;

import com.selriria.zortstournament.enums.OrganizationType;

public class MyOrganization extends MyTeam {

  @Override
  public String getImageUri() {
    return getOrganization().getImageUri();
  }

  @Override
  public String getName(Context context) {
    return getOrganization().getName();
  }

  @Override
  public OrganizationType getOrganizationType() {
    return getOrganization().getType();
  }

  @Override
  public String getOrganizationId() {
    return getOrganization().getId();
  }

}
