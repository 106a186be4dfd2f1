/*
 * Feeds a ListView with either unanswered questions alone or questions interleaved with their
 * answers, using two row layouts. When the answered list is null, every row is a question taken at
 * its own position. When both lists exist, even rows are questions and odd rows are answers, both
 * indexed by position / 2. getItemViewType chooses the layout and getView picks the list and index
 * by the same rule, so the two must stay in step. The hosting fragment supplies the inflater's
 * context and decides whether the divider line is hidden.
 */
package com.soldetec.www.module_usering.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.bean.SolveBean;
import com.soldetec.www.module_usering.bean.UnSolveBean;
import com.soldetec.www.module_usering.fragment.UnSolveFragment;

import java.util.ArrayList;

public class SolveAdapter extends BaseAdapter {
    private ArrayList<SolveBean>       solveList;
    private ArrayList<UnSolveBean>     unSolvelist;
    private Fragment                   fragment;
    private static final int TYPE_SOLVE   = 0;
    private static final int TYPE_UNSOLVE = 1;

    public SolveAdapter(Fragment fragment, ArrayList<SolveBean> list1, ArrayList<UnSolveBean> list2) {
        this.fragment = fragment;
        this.solveList = list1;
        this.unSolvelist = list2;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView keep recycled views separate per layout, so the holder
        // cast in getView matches the tag of the view it receives.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with an answered list, position 2 is a question and position 3 is an
        // answer; without one, every position is a question.
        if (solveList == null || position % 2 != 1) {
            return TYPE_UNSOLVE;
        }
        return TYPE_SOLVE;
    }

    @Override
    public int getCount() {
        // If only the unanswered list exists, the count is its size. If both exist, the count is
        // the sum of their sizes. Otherwise there are no rows.
        if (solveList == null && unSolvelist != null) {
            return unSolvelist.size();
        }
        if (solveList != null && unSolvelist != null) {
            // For example, 3 questions and 3 answers give 6 rows, and rows 0 to 5 read indices 0,
            // 0, 1, 1, 2, 2.
            return solveList.size() + unSolvelist.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows cannot be fetched through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Answered lists pair each question (even row) with its answer (odd row).
        int index = solveList == null ? position : position / 2;
        SolveViewHodler   solveHolder;
        UnSolveViewHodler unSolveHodler;


        if (type == TYPE_UNSOLVE) {
            if (convertView == null) {
                unSolveHodler = new UnSolveViewHodler();
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.user_item_fragment_unsolve, null);
                unSolveHodler.data = (TextView) convertView.findViewById(R.id.unsolve_tv_data);
                unSolveHodler.test = (TextView) convertView.findViewById(R.id.unsolve_tv_test);
                unSolveHodler.question = (TextView) convertView.findViewById(R.id.unsolve_tv_question);
                unSolveHodler.course = (TextView) convertView.findViewById(R.id.unsolve_tv_course);
                unSolveHodler.fxkoala = (TextView) convertView.findViewById(R.id.unsolve_tv_fxkoala);
                unSolveHodler.line = convertView.findViewById(R.id.view_line);
                convertView.setTag(unSolveHodler);
            } else {
                unSolveHodler = (UnSolveViewHodler) convertView.getTag();
            }
            // The test is on the exact class, so the line is hidden only for that fragment type
            // and not for its subclasses.
            if (fragment.getClass() == UnSolveFragment.class) {
                unSolveHodler.line.setVisibility(View.GONE);
            }
            // For example, position 4 reads unSolvelist.get(2) when both lists exist, and get(4)
            // when the answered list is null.
            unSolveHodler.data.setText(unSolvelist.get(index).getData());
            unSolveHodler.question.setText(unSolvelist.get(index).getQuestion());
            unSolveHodler.course.setText(unSolvelist.get(index).getCourse());
            unSolveHodler.fxkoala.setText(unSolvelist.get(index).getFxkoala());

        }
        if (type == TYPE_SOLVE) {
            if (convertView == null) {
                solveHolder = new SolveViewHodler();
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.user_item_fragment_solve, null);

                solveHolder.icon = (ImageView) convertView.findViewById(R.id.solve_iv_icon);
                solveHolder.name = (TextView) convertView.findViewById(R.id.solve_tv_name);
                solveHolder.date = (TextView) convertView.findViewById(R.id.solve_tv_date);
                solveHolder.answer = (TextView) convertView.findViewById(R.id.solve_tv_answer);
                convertView.setTag(solveHolder);
            } else {
                solveHolder = (SolveViewHodler) convertView.getTag();
            }
            // An answer row shows the teacher name, date and content of the answer at the same
            // index as the question row just above it.
            solveHolder.name.setText(solveList.get(index).getTeacherName());
            solveHolder.date.setText(solveList.get(index).getDate());
            solveHolder.answer.setText(solveList.get(index).getContent());

        }
        return convertView;
    }

    class SolveViewHodler {
        ImageView icon;
        TextView  name, date;
        TextView  answer;
    }

    class UnSolveViewHodler {
        TextView data, test;
        TextView question;
        TextView course;
        TextView fxkoala;
        View     line;
    }

}
