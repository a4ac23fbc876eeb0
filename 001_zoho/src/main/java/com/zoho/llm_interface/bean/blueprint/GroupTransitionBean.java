/*
 * Extends TransitionBean with a group link name, a group display name and an ordered list of the
 * SingleTransitionBeans that take part in the group.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.ArrayList;
import java.util.List;

public class GroupTransitionBean extends TransitionBean{

    private String groupLinkName;

    private String groupDisplayName;
    /**
     * Null until addParticipantTransition runs, so getParticipantTransitions can return null; the
     * list keeps insertion order and allows duplicates.
     */
    private List<SingleTransitionBean> participantTransitions;

    public String getGroupLinkName() {
        return groupLinkName;
    }

    public void setGroupLinkName(String groupLinkName) {
        this.groupLinkName = groupLinkName;
    }

    public String getGroupDisplayName() {
        return groupDisplayName;
    }

    public void setGroupDisplayName(String groupDisplayName) {
        this.groupDisplayName = groupDisplayName;
    }

    public List<SingleTransitionBean> getParticipantTransitions() {
        return participantTransitions;
    }

    public void addParticipantTransition(SingleTransitionBean singleTransitionBean) {
        if (participantTransitions == null) {
            participantTransitions = new ArrayList<>();
        }
        participantTransitions.add(singleTransitionBean);
    }

}
