/*
 * Lists the promotions from the visit holder's site configuration rates as clickable cards. Each
 * card shows an uppercase title, the promotion's messages as a bulleted list and an optional
 * starred sub-message. A click passes that Promotion to promotionPicked, which a subclass
 * implements. The list is read once in the constructor and used by reference, so only changes made
 * to that same list object appear later.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.Promotion;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionViewHolder> {
    private final String TAG = PaymentOptionsAdapter.class.getSimpleName();
    private List<Promotion> promotionList;
    private ScheduleVisitHolder scheduleVisitHolder;
    private Map<String, String> promotionMap;
    private Context context;

    public abstract void promotionPicked(Promotion p);

    public class PaymentOptionViewHolder extends RecyclerView.ViewHolder {
        protected CardView cardView;
        protected TextView title;
        protected TextView messages;
        protected TextView submessage;

        public PaymentOptionViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            title = view.findViewById(R.id.title);
            messages = view.findViewById(R.id.messages);
            submessage = view.findViewById(R.id.submessage);
        }
    }

    public PaymentOptionsAdapter(Context context, ScheduleVisitHolder scheduleVisitHolder) {
        this.context = context;
        this.scheduleVisitHolder = scheduleVisitHolder;

        // The holder, its site config and the rates must all be non-null, since each is
        // dereferenced here.
        SiteConfig siteConfig = scheduleVisitHolder.getSiteConfig();

        promotionList = siteConfig.getSvvRates().getPromotionList();
        promotionMap = siteConfig.getSvvRates().getPromotionMap();

        // Only a null list triggers the fallback; both fields then become empty collections, so
        // getItemCount returns 0 and no card is bound.
        if(promotionList == null){
            promotionList = new ArrayList<>();
            promotionMap = new HashMap<>();
        }

        int size = promotionList.size();
    }

    @Override
    public PaymentOptionsAdapter.PaymentOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymentoption_card_row_item, parent, false);

        return new PaymentOptionsAdapter.PaymentOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PaymentOptionsAdapter.PaymentOptionViewHolder holder, int position) {
        final Promotion promotion = promotionList.get(position);
        // The title must be non-null; it is upper-cased with the default locale.
        holder.title.setText(promotion.getTitle().toUpperCase());
        StringBuilder sb = new StringBuilder();
        // Each message is trimmed and prefixed with a bullet, with newlines between but not after
        // the last; for example ["a ", "b"] gives "• a\n• b", and an empty list gives "".
        for(int i=0; i < promotion.getMessages().size(); i++){
            sb.append("\u2022 " + promotion.getMessages().get(i).trim());
            if(i+1 != promotion.getMessages().size()){
                sb.append("\n");
            }
        }
        holder.messages.setText(sb.toString());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promotionPicked(promotion);
            }
        });

        // Hidden first so a recycled card does not keep a previous promotion's sub-message; it is
        // shown only for a non-null, non-empty value.
        holder.submessage.setVisibility(View.GONE);
        if(promotion.getSubMessage() != null && !promotion.getSubMessage().equals("")) {
            // Only the star is wrapped in the font tag, so only it takes the color; the
            // sub-message is appended as is, so any markup in it is also interpreted by
            // Html.fromHtml.
            String msg = "<font color='#e75200'>" + "\u2605" + "</font> ";
            msg = msg + promotion.getSubMessage();
            holder.submessage.setText(Html.fromHtml(msg));
            holder.submessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
       return promotionList.size();
    }

}
