/*
 * A DialogFragment that shows a list of WithdrawAccountBean through an AccountDialogAdapter, plus
 * a manager link, and forwards every tap to one OnSelectAccountListener. The adapter is created
 * with the fragment and reports row taps back to this class. onAccountClick then turns each tap
 * into either an add-account call or an account-picked call.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.widget.AccountDialogAdapter;

import java.util.ArrayList;

/**
 * Lists the payout accounts (the default one marked) with an "add account" row, and a link to
 * account management.
 */
public class SelectAccountDialog extends DialogFragment implements AccountDialogAdapter.OnAccountItemListener {

    public interface OnSelectAccountListener {
        void clickAccountManager();

        void clickAccountAdd();

        void clickAccountItem(WithdrawAccountBean bean);
    }

    private final AccountDialogAdapter adapter = new AccountDialogAdapter();
    private OnSelectAccountListener listener;
    private ArrayList<WithdrawAccountBean> data;

    /**
     * Registers this fragment as the adapter's click receiver once, so later setData calls replace
     * rows without rewiring clicks.
     */
    public SelectAccountDialog() {
        adapter.setItemClick(this);
    }

    public void setListener(OnSelectAccountListener listener) {
        this.listener = listener;
    }

    /**
     * The same list goes to the adapter and is kept here so onAccountClick can map a tapped
     * position back to its bean. Positions must therefore index this list.
     */
    public void setData(ArrayList<WithdrawAccountBean> data) {
        this.data = data;
        adapter.setData(data);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_account, null);
        RecyclerView list = view.findViewById(R.id.rv_account);
        list.setAdapter(adapter);
        // listener is not null-checked here or in onAccountClick, so setListener must be called
        // before the dialog can be tapped.
        view.findViewById(R.id.tv_manager).setOnClickListener(v -> listener.clickAccountManager());
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    @Override
    public void onAccountClick(int type, int position) {
        // A TYPE_ADD row carries no bean. Any other type uses position directly as an index into
        // data.
        if (type == AccountDialogAdapter.TYPE_ADD) {
            listener.clickAccountAdd();
        } else {
            listener.clickAccountItem(data.get(position));
        }
    }
}
