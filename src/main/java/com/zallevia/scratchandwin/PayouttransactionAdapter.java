/*
 * Binds payout data models to row_item rows. Each row shows labelled date, amount, payment method
 * and mobile number, a message that is hidden when empty, and a status coloured by its exact text.
 * A ViewHolder kept in each row's tag lets recycled rows skip findViewById. Items are read through
 * getItem from the list given to the constructor.
 */
package com.zallevia.scratchandwin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PayouttransactionAdapter extends ArrayAdapter<PayouttransactionDataModel> {

    /**
     * Kept alongside the super call, which receives the same list, so ArrayAdapter reads these
     * same models.
     */
    private ArrayList<PayouttransactionDataModel> dataSet;
    Context mContext;

    /**
     * Holds the six TextViews of one inflated row_item; it is made once per new row and reused
     * when that row is recycled.
     */
    private static class ViewHolder {
        TextView txtDate_;
        TextView txtamount;
        TextView txtpaymentType;
        TextView txtmobileNumber;
        TextView txtmessage;
        TextView txtStatus;
    }

    public PayouttransactionAdapter(ArrayList<PayouttransactionDataModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext = context;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PayouttransactionDataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        final View result;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the ListView adds the returned row itself; parent is
            // passed only for layout parameters.
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtDate_ = convertView.findViewById(R.id.txtDate_);
            viewHolder.txtamount = convertView.findViewById(R.id.txtamount);
            viewHolder.txtpaymentType = convertView.findViewById(R.id.txtpaymentType);
            viewHolder.txtmobileNumber = convertView.findViewById(R.id.txtmobileNumber);
            viewHolder.txtmessage = convertView.findViewById(R.id.txtmessage);
            viewHolder.txtStatus = convertView.findViewById(R.id.txtStatus);
            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }
        viewHolder.txtDate_.setText("Date="+dataModel.getDate_());
        viewHolder.txtamount.setText("Amount ="+dataModel.getAmount());
        viewHolder.txtpaymentType.setText("Payment Method="+dataModel.getPaymentType());
        viewHolder.txtmobileNumber.setText("Payment Mobile = "+dataModel.getMobileNumber());
        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier empty message. Example: after a row with message "" is reused for one with text,
        // the else branch shows it again.
        if(dataModel.getMessage().equals("")){
            viewHolder.txtmessage.setVisibility(View.GONE);
        }else{
            viewHolder.txtmessage.setVisibility(View.VISIBLE);
            viewHolder.txtmessage.setText(dataModel.getMessage());
        }
        viewHolder.txtStatus.setText("Status="+dataModel.getStatus());
        // Status is matched exactly and case-sensitively. Colours are reset first, because a
        // recycled row may carry another status's colours; an unmatched status stays uncoloured.
        viewHolder.txtStatus.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.txtStatus.setTextColor(Color.BLACK);
        // "Paid" gets green with black text, "Rejected" red with black, and "Under Review" and
        // "Processing for Payment" share white text on blue.
        if(dataModel.getStatus().equals("Paid")){
            viewHolder.txtStatus.setBackgroundColor(Color.GREEN);
        }else if(dataModel.getStatus().equals("Under Review")){
            viewHolder.txtStatus.setBackgroundColor(Color.BLUE);
            viewHolder.txtStatus.setTextColor(Color.WHITE);
        }else if(dataModel.getStatus().equals("Rejected")){
            viewHolder.txtStatus.setBackgroundColor(Color.RED);
        }else if(dataModel.getStatus().equals("Processing for Payment")){
            viewHolder.txtStatus.setBackgroundColor(Color.BLUE);
            viewHolder.txtStatus.setTextColor(Color.WHITE);
        }

        // Return the completed view to render on screen
        return result;
    }
}
