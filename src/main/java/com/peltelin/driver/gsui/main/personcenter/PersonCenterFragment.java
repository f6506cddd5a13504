/*
 * Personal-center screen: onCreateView inflates the layout, and once the activity exists a
 * vertical list with its adapter and title bar is built and driver info is requested. The request
 * shows the host's progress indicator and hands the repository a PersonCenterResponseCallback that
 * holds this fragment. hideLoading is the package-visible counterpart that ends the progress. Both
 * progress calls cast the host to RawActivity.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.gsui.main.personcenter.model.repository.DriverInfoLoader;
import com.peltelin.driver.gsui.main.personcenter.model.repository.DriverInfoRepository;

/**
 * 个人中心界面
 */
public class PersonCenterFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;

    String driverInfoUrl;
    PersonCenterAdapter adapter;
    private DriverInfoLoader repository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_center_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list and adapter are set up before the request starts, so they exist whenever the
        // response callback, which holds this fragment, runs.
        initRecyclerView();
        loadDriverInfo();
    }

    private void initRecyclerView(){
        recyclerView = rootView.findViewById(R.id.person_center_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Built only for its constructor's work; the instance is not kept.
        new TitleBarInitializer(getActivity(), new TitleBarClickHandler(this));

        adapter = new PersonCenterAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void loadDriverInfo() {
        repository = new DriverInfoRepository();
        showLoading();
        repository.requestDriverInfo(new PersonCenterResponseCallback(this));
    }

    private void showLoading() {
        // A detached fragment has no activity; then no progress is shown.
        if (getActivity() != null) {
            ((RawActivity) getActivity()).showProgress();
        }
    }

    final void hideLoading() {
        if (getActivity() != null) {
            ((RawActivity) getActivity()).hideProgress();
        }
    }
}
