/*
 * Wraps one Site in a public field so it travels as a single event object.
 */
package com.selriria.zortstournament.event;

import com.selriria.zortstournament.domain.Site;

public class SiteAddedEvent {

    public Site site;

    public SiteAddedEvent(Site site) {
        this.site = site;
    }
}
