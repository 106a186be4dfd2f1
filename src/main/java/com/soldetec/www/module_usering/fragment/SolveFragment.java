/*
 * Reuses the waiting-question page for answered ones. Status 1 requests those questions, and the
 * adapter gets the SolveBean list carrying the answers plus the same items viewed as plain
 * questions.
 */
package com.soldetec.www.module_usering.fragment;

import com.soldetec.www.module_usering.adapter.SolveAdapter;
import com.soldetec.www.module_usering.bean.SolveBean;
import com.soldetec.www.module_usering.bean.UnSolveBean;

import java.util.ArrayList;

/**
 * The user's answered questions, each followed by the teacher's answer.
 */
public class SolveFragment extends UnSolveFragment {

    @Override
    protected int status() {
        return 1;
    }

    @Override
    protected SolveAdapter adapter(ArrayList<SolveBean> questions) {
        return new SolveAdapter(this, questions, new ArrayList<UnSolveBean>(questions));
    }
}
