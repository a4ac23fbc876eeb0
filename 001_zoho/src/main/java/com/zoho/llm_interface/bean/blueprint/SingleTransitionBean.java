/*
 * Adds to TransitionBean a list of common source strings, read through getCommonStages and null
 * until the first addCommonStages call.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.ArrayList;
import java.util.List;

public class SingleTransitionBean extends TransitionBean {

    private List commonSources;

    public List getCommonStages() {
        return commonSources;
    }

    public void addCommonStages(String commonSource) {
        if (commonSources == null) {
            commonSources = new ArrayList();
        }
        commonSources.add(commonSource);
    }
}
