package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.zalnetec.gmylh.ui.model.PayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge options; tapping one orders it as a monthly subscription, with the loading dialog
 * shown through the listener until the answer comes.
 */
public class PayGridAdaptar extends BaseAdapter {

    private final Context context;
    private final List<PayModel.Bout> list = new ArrayList<PayModel.Bout>();
    private LoadingDialogListioner loadingDialogListener;

    /**
     * @param isCp kept for the callers; every option is ordered the same way
     */
    public PayGridAdaptar(Context context, boolean isCp) {
        this.context = context;
    }

    public void setLoadingDialogListener(LoadingDialogListioner l) {
        loadingDialogListener = l;
    }

    public void refresh(List<PayModel.Bout> l) {
        list.clear();
        list.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final PayModel.Bout bout = list.get(position);
        ((TextView) convertView).setText(bout.getLabel());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(bout);
            }
        });
        return convertView;
    }

    private void order(PayModel.Bout bout) {
        loadingDialogListener.showLoading();
        CPManagerInterface.openCPMonth(context, bout.getId(), "", new CMMusicCallback<OrderResult>() {
            @Override
            public void operationResult(OrderResult result) {
                loadingDialogListener.hideLoading();
                boolean ok = result != null && "000000".equals(result.getResCode());
                Toast.makeText(context, ok ? "订购成功" : "订购失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface LoadingDialogListioner {
        void showLoading();

        void hideLoading();
    }
}
