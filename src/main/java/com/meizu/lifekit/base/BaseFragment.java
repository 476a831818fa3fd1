/*
 * Fragment base that gets its view from the subclass through createView, falls back to an empty
 * view when none is given, and adds itself to FragmentTracker's shared instance on create,
 * removing by class on destroy.
 */
package com.meizu.lifekit.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.lifekit.utils.FragmentTracker;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    /**
     * should return a inflated view
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState);

    /**
     * Searches the host activity's whole view hierarchy rather than rootView, and returns null
     * while detached; because the cast is unchecked, a wrong T fails at the caller's assignment.
     */
    public <T extends View> T findViewById(int id){
        return getActivity()!=null?(T)getActivity().findViewById(id):null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTracker.getInstance().addFragment(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=createView(inflater,container,savedInstanceState);
        // A null view from createView is replaced with a blank View, so the fragment always hands
        // back a non-null root.
        if (rootView==null){
            Log.d(BaseFragment.class.getSimpleName(),"please init fragment view");
            rootView=new View(getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {

        FragmentTracker.getInstance().removeFragments(getClass());
        super.onDestroy();
    }



}
