/*
 * Shows each recharge option's label as a text cell and, on tap, orders it with
 * CPManagerInterface.openCPMonth. The listener shows loading before the order and hides it when
 * the callback returns, and a toast then tells success or failure.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.zalnetec.gmylh.ui.model.PayModel;

import java.util.List;

/**
 * The recharge options; tapping one orders it as a monthly subscription, with the loading dialog
 * shown through the listener until the answer comes.
 */
public class PayGridAdaptar extends ArrayAdapter<PayModel.Bout> {

    /**
     * Must be set before any cell is tapped, since order calls it without a null check.
     */
    private LoadingDialogListioner loadingDialogListener;

    /**
     * @param isCp kept for the callers; every option is ordered the same way
     */
    public PayGridAdaptar(Context context, boolean isCp) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setLoadingDialogListener(LoadingDialogListioner l) {
        loadingDialogListener = l;
    }

    public void refresh(List<PayModel.Bout> l) {
        clear();
        addAll(l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super view is the simple_list_item_1 TextView; its default text, the item's
        // toString, is replaced by the label.
        TextView view = (TextView) super.getView(position, convertView, parent);
        final PayModel.Bout bout = getItem(position);
        view.setText(bout.getLabel());
        // Set again on each bind, so a recycled cell orders the option it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(bout);
            }
        });
        return view;
    }

    private void order(PayModel.Bout bout) {
        loadingDialogListener.showLoading();
        CPManagerInterface.openCPMonth(getContext(), bout.getId(), "", new CMMusicCallback<OrderResult>() {
            @Override
            public void operationResult(OrderResult result) {
                loadingDialogListener.hideLoading();
                // Only the result code "000000" counts as success; a null result counts as
                // failure.
                boolean ok = result != null && "000000".equals(result.getResCode());
                Toast.makeText(getContext(), ok ? "订购成功" : "订购失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface LoadingDialogListioner {
        void showLoading();

        void hideLoading();
    }
}
