/*
 * Shows one VIP purchase row offering month, quarter and year plans, lets the user pick a plan and
 * an account count, previews the resulting validity range and starts the purchase. setPriceData
 * stores a single price entry and rebinds; onBindViewHolder fills in the prices and wires
 * listeners that share the bind-time dates and the adapter's selectedDays field. The buy path
 * reads no selection flag: getSelectedPlan infers the plan from which price text is drawn in the
 * highlight red, so card clicks must set that color before the open button is pressed. The open
 * button posts the plan and count through VipService and, on success, hands the returned integer
 * to PayActivity.
 */
package net.duohuo.magapp.luotianluntan.activity.My.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.wallet.PrivilegesPayPriceEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ClickUtils;

import account.UserDataManager;

import callback.BaseCallback;

import network.ServiceManager;

import retrofit2.Call;

import util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.magapp.luotianluntan.R;
import net.duohuo.magapp.luotianluntan.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.luotianluntan.activity.My.wallet.PayActivity;
import net.duohuo.magapp.luotianluntan.wedgit.AccountSub;

import api.VipService;

/**
 * 特权购买页 适配器
 */

public class PayForPrivilegesAdapter extends RecyclerView.Adapter {

    /**
     * Holds at most one entry, because setPriceData clears the list before adding; only position 0
     * is ever bound since getItemCount reports one row.
     */
    public List<PrivilegesPayPriceEntity.PriceData> priceList;
    public Context context;
    public Custom2btnDialog dialog;
    /**
     * Integer returned by the buy request and forwarded to PayActivity as the "pay_info" extra; it
     * is overwritten on each successful purchase call.
     */
    public int payInfo;
    /**
     * Written by the card clicks and the count listener as count times the plan length (30, 90 or
     * 365 days), then added to the start date for the preview; e.g. 3 accounts on the month card
     * gives 90.
     */
    public int selectedDays;//选中年月的天数
    /**
     * Set to 1, 2 or 3 only by the count listener; the buy request takes its plan from
     * getSelectedPlan instead.
     */
    public int selectedPlan;//最终选中的方案
    public Boolean yearSelected = false;
    public Boolean quarterSelected = false;
    public Boolean monthSelected = false;

    /**
     * The list starts empty, so the row has nothing to show until setPriceData supplies an entry.
     */
    public PayForPrivilegesAdapter(Context context) {
        this.context = context;
        priceList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_vip_privileges, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, including date parsing or get(0) on an empty list before data
        // is set, is caught below and only printed, leaving the row partly bound.
        try {
            PrivilegesPayPriceEntity.PriceData data = priceList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.yearPrice.setText("￥" + data.getVip_year_price());
            viewHolder.quarterPrice.setText("￥" + data.getVip_quarter_price());
            viewHolder.monthPrice.setText("￥" + data.getVip_month_price());
            // The month card's per-month figure is the month price itself; quarter and year use
            // the per-month values from the entry.
            viewHolder.monthMonthlyPrice.setText("月均" + data.getVip_month_price() + "元");
            viewHolder.quarterMonthlyPrice.setText("月均" + data.getVip_quarter_price_per_month() + "元");
            viewHolder.yearMonthlyPrice.setText("月均" + data.getVip_year_price_per_month() + "元");

            // Formatting today and parsing it back yields a Date at local midnight, so all later
            // day arithmetic starts on a day boundary.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = format.format(System.currentTimeMillis());
            Date date = format.parse(currentDate);
            // The stored validity time is treated as seconds, hence the ×1000L (a long, so the
            // product cannot overflow int), then truncated to its day the same way as today.
            Date endDate = format.parse(TimeUtils.formatDate(data.getVip_validity_time() * 1000L, "yyyy-MM-dd"));
            // The preview shown before any card is clicked is one year: 365 days from today, or
            // 365 days past the current end for a member.
            Date nextYearDate = addDays(date, 365);
            Date oldEndNextYearDate = addDays(endDate, 365);
            String nextYearDateFormat = format.format(nextYearDate);
            String endDateNextDateFormat = format.format(oldEndNextYearDate);
            // An Is_meet_vip value of 1 extends from the existing end date rather than from today,
            // though the text still starts at today.
            if (data.getIs_meet_vip() == 1) {
                //是会员
                viewHolder.validityDate.setText(currentDate + "至" + endDateNextDateFormat);
            } else {
                //不是会员
                viewHolder.validityDate.setText(currentDate + "至" + nextYearDateFormat);
            }
            //月卡点击
            viewHolder.monthCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The red text color is what getSelectedPlan and the count listener later read
                    // back to decide the plan, so these color calls carry the selection.
                    viewHolder.monthAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    viewHolder.monthPrice.setTextColor(Color.parseColor("#fffe2641"));
                    viewHolder.yearAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.yearPrice.setTextColor(Color.parseColor("#222222"));
                    viewHolder.quarterAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.quarterPrice.setTextColor(Color.parseColor("#222222"));
                    //选中时的账号数也会影响天数
                    selectedDays = viewHolder.accountSub.getNumber() * 30;
                    yearSelected = true;
                    quarterSelected = false;
                    monthSelected = false;
                    Date newEndDate = addDays(date, selectedDays);
                    String newEndDateFormat = format.format(newEndDate);
                    if (data.getIs_meet_vip() == 1) {
                        //是会员
                        Date newVipEndDate = addDays(endDate, selectedDays);
                        String newVipEndDateFormat = format.format(newVipEndDate);
                        viewHolder.validityDate.setText(currentDate + "至" + newVipEndDateFormat);
                        // Only the month click changes the button label; quarter and year clicks
                        // leave whatever text was last set.
                        viewHolder.openButton.setText("续费购买");
                    } else {
                        //不是会员
                        viewHolder.validityDate.setText(currentDate + "至" + newEndDateFormat);
                        viewHolder.openButton.setText("立即购买");
                    }
                }
            });

            //季卡点击
            viewHolder.quarterCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.quarterAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    viewHolder.quarterPrice.setTextColor(Color.parseColor("#fffe2641"));
                    viewHolder.yearAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.yearPrice.setTextColor(Color.parseColor("#222222"));
                    viewHolder.monthAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.monthPrice.setTextColor(Color.parseColor("#222222"));
                    //选中时的账号数也会影响天数
                    selectedDays = viewHolder.accountSub.getNumber() * 30 * 3;
                    Date newEndDate = addDays(date, selectedDays);
                    String newEndDateFormat = format.format(newEndDate);
                    if (data.getIs_meet_vip() == 1) {
                        //是会员
                        Date newVipEndDate = addDays(endDate, selectedDays);
                        String newVipEndDateFormat = format.format(newVipEndDate);
                        viewHolder.validityDate.setText(currentDate + "至" + newVipEndDateFormat);
                    } else {
                        //不是会员
                        viewHolder.validityDate.setText(currentDate + "至" + newEndDateFormat);
                    }
                }
            });

            //年卡点击
            viewHolder.yearCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.yearAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    viewHolder.yearPrice.setTextColor(Color.parseColor("#fffe2641"));
                    viewHolder.quarterAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.quarterPrice.setTextColor(Color.parseColor("#222222"));
                    viewHolder.monthAffordIcon.setImageResource(R.mipmap.price_unselect);
                    viewHolder.monthPrice.setTextColor(Color.parseColor("#222222"));
                    //选中时的账号数也会影响天数
                    selectedDays = viewHolder.accountSub.getNumber() * 365;
                    Date newEndDate = addDays(date, selectedDays);
                    String newEndDateFormat = format.format(newEndDate);
                    if (data.getIs_meet_vip() == 1) {
                        //是会员
                        Date newVipEndDate = addDays(endDate, selectedDays);
                        String newVipEndDateFormat = format.format(newVipEndDate);
                        viewHolder.validityDate.setText(currentDate + "至" + newVipEndDateFormat);
                    } else {
                        //不是会员
                        viewHolder.validityDate.setText(currentDate + "至" + newEndDateFormat);
                    }
                }
            });

            //开通
            viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtils.isFastClick reports true the press is ignored, so repeated
                    // taps do not each send a request.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Any value other than 1 routes to the profile prompt instead of buying.
                    if (data.getJoin_status_me() == 1) {//已入驻
                        // A count of 0 is reachable because AccountSub's minimum is set to 0.
                        if (viewHolder.accountSub.getNumber() > 0) {//开通的账号数>0 才走后面的逻辑
                            // The plan code comes from getSelectedPlan (1 month, 2 quarter, 3
                            // year) and the count from AccountSub; enqueue runs the request
                            // asynchronously and the callbacks report its outcome.
                            ServiceManager.getInstance().create(VipService.class).buyVip(getSelectedPlan(holder), viewHolder.accountSub.getNumber()).enqueue(new BaseCallback<BaseEntity<Integer>>() {
                                @Override
                                public void onSuc(BaseEntity<Integer> data) {
                                    // The response's integer payload is passed on unchanged as
                                    // pay_info; the other three callbacks have empty bodies.
                                    payInfo = data.getData();
                                    Intent intent = new Intent(context, PayActivity.class);
                                    intent.putExtra("pay_info", payInfo);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFail(Call<BaseEntity<Integer>> call, Throwable t, int code) {

                                }

                                @Override
                                public void onOtherRet(BaseEntity<Integer> data, int code) {

                                }

                                @Override
                                public void onAfter() {

                                }
                            });
                        } else {
                            // With zero accounts nothing is bought, and the preview falls back to
                            // today through the stored end day.
                            viewHolder.validityDate.setText(currentDate + "至" + TimeUtils.formatDate(data.getVip_validity_time() * 1000L, "yyyy-MM-dd"));
                        }
                    } else {//未入驻
                        // Each press creates a new dialog and stores it in the field, so the
                        // listeners below dismiss the one just shown.
                        dialog = new Custom2btnDialog(context);
                        dialog.showInfo("您尚未入驻交友平台，需要先完善自己的交友资料哦！", "去完善", "取消");
                        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The enterprise check runs after dismissing, so the dialog closes
                                // either way.
                                if (UserDataManager.getInstance().getIsEnterprise() == 1) {//企业用户不能编辑交友资料
                                    Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            });

            //此时选中的那张卡的开通账号数加减
            viewHolder.accountSub.setOnNumberChangeListener(new AccountSub.OnNumberChangeListener() {
                @Override
                public void onNumberChange(int number, int isAdd) throws ParseException {
                    // This check reads the count from the widget, while the day counts below use
                    // the number argument.
                    if (viewHolder.accountSub.getNumber() < 1) {
                        //不可开通
                        viewHolder.openButton.setClickable(false);
                        // Non-clickable plus the lighter 60 variant of the background color marks
                        // the disabled state; the next branch restores both.
                        viewHolder.openButton.setBackgroundResource(R.color.color_60_ff9393);
                    } else {
                        //可开通
                        viewHolder.openButton.setClickable(true);
                        viewHolder.openButton.setBackgroundResource(R.color.color_ff9393);
                        // Same color test as getSelectedPlan: red quarter → 2, red month → 1,
                        // otherwise year → 3, so with no card clicked the year plan is assumed.
                        if (viewHolder.quarterPrice.getCurrentTextColor() == Color.parseColor("#fffe2641")) {//判断季卡支付价格的颜色来确定该走哪个方案
                            selectedDays = number * 30 * 3;
                            viewHolder.quarterPrice.setSelected(true);
                            viewHolder.monthPrice.setSelected(false);
                            viewHolder.yearPrice.setSelected(false);
                            selectedPlan = 2;
                        } else if (viewHolder.monthPrice.getCurrentTextColor() == Color.parseColor("#fffe2641")) {//判断月卡支付价格的颜色来确定该走哪个方案
                            selectedDays = number * 30;
                            viewHolder.monthPrice.setSelected(true);
                            viewHolder.quarterPrice.setSelected(false);
                            viewHolder.yearPrice.setSelected(false);
                            selectedPlan = 1;
                        } else {
                            selectedDays = number * 365;
                            viewHolder.yearPrice.setSelected(true);
                            viewHolder.monthPrice.setSelected(false);
                            viewHolder.quarterPrice.setSelected(false);
                            selectedPlan = 3;
                        }
                        // A member's preview adds the days to the existing end; a non-member's
                        // adds them to today.
                        if (data.getIs_meet_vip() == 1) {
                            Date newVipEndDate = addDays(endDate, selectedDays);
                            String newVipEndDateFormat = format.format(newVipEndDate);
                            viewHolder.validityDate.setText(currentDate + "至" + newVipEndDateFormat);
                        } else {
                            Date newEndDate = addDays(date, selectedDays);
                            String newEndDateFormat = format.format(newEndDate);
                            viewHolder.validityDate.setText(currentDate + "至" + newEndDateFormat);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors are only printed; nothing reaches the user.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // Reports one row even before data is set, in which case binding throws inside the try and
        // the exception is only printed.
        return 1;
    }

    /**
     * A null argument is ignored and keeps the current entry; otherwise the single entry is
     * replaced and the whole list rebound.
     */
    public void setPriceData(PrivilegesPayPriceEntity.PriceData priceData) {
        if (priceData != null) {
            priceList.clear();
            priceList.add(priceData);
            notifyDataSetChanged();
        }
    }


    /**
     * Inner class that looks up the row's views once per inflation so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout yearCardLayout;
        public RelativeLayout quarterCardLayout;
        public RelativeLayout monthCardLayout;
        public ImageView yearCardImage;//年卡图片
        public ImageView quarterCardImage;//季卡图片
        public ImageView monthCardImage;//月卡图片
        public ImageView reduceIcon;//减号图标
        public ImageView addIcon;//加号图标
        public TextView yearCardName;//年卡
        public TextView quarterCardName;//季卡
        public TextView monthCardName;//月卡
        public TextView cardAccount;//卡内包含账号数
        public TextView validityLabel;//有效期标签
        public AccountSub accountSub;//账号数量加减控件
        public TextView validityDate;//有效期时间
        public TextView yearMonthlyPrice;//年卡月均价钱
        public TextView quarterMonthlyPrice;//季卡月均价钱
        public TextView monthMonthlyPrice;//月卡月均价钱
        public TextView yearPrice;//年卡现价
        public TextView quarterPrice;//季卡现价
        public TextView monthPrice;//月卡现价
        public ImageView yearAffordIcon;//年卡是否选中支付
        public ImageView quarterAffordIcon;//季卡是否选中支付
        public ImageView monthAffordIcon;//月卡是否选中支付
        public Button openButton;//立即开通

        public ViewHolder(View view) {
            super(view);
            yearCardLayout = view.findViewById(R.id.rl_year_card);
            quarterCardLayout = view.findViewById(R.id.rl_quarter_card);
            monthCardLayout = view.findViewById(R.id.rl_month_card);
            yearCardImage = view.findViewById(R.id.iv_card_year);
            quarterCardImage = view.findViewById(R.id.iv_card_quarter);
            monthCardImage = view.findViewById(R.id.iv_card_month);
            reduceIcon = view.findViewById(R.id.iv_reduce);
            addIcon = view.findViewById(R.id.iv_add);
            yearCardName = view.findViewById(R.id.tv_year_card_name);
            quarterCardName = view.findViewById(R.id.tv_quarter_card_name);
            monthCardName = view.findViewById(R.id.tv_month_card_name);
            cardAccount = view.findViewById(R.id.tv_card_account);
            validityLabel = view.findViewById(R.id.tv_validity);
            accountSub = view.findViewById(R.id.as_buy);
            // The count ranges 0..50 and starts at 1, so the open button begins usable; the button
            // callbacks have empty bodies, leaving all reactions to the number-change listener set
            // in onBindViewHolder.
            accountSub.setButtonSize(30).setMaxNumber(50).setMinNumber(0).setNumber(1).setEditMode(0).setOnButtonClickListener(new AccountSub.OnButtonClickListener() {
                @Override
                public void onReduceClick(int number) {

                }

                @Override
                public void onAddClick(int number) {

                }

                @Override
                public void onInputClick(int number) {

                }
            });
            validityDate = view.findViewById(R.id.tv_validity_date);
            yearMonthlyPrice = view.findViewById(R.id.tv_yearCard_monthlyAverage_price);
            quarterMonthlyPrice = view.findViewById(R.id.tv_quarterCard_monthlyAverage_price);
            monthMonthlyPrice = view.findViewById(R.id.tv_monthCard_monthlyAverage_price);
            yearPrice = view.findViewById(R.id.tv_yearCard_price);
            quarterPrice = view.findViewById(R.id.tv_quarterCard_price);
            monthPrice = view.findViewById(R.id.tv_monthCard_price);
            yearAffordIcon = view.findViewById(R.id.iv_yearCard_afford);
            quarterAffordIcon = view.findViewById(R.id.iv_quarterCard_afford);
            monthAffordIcon = view.findViewById(R.id.iv_monthCard_afford);
            openButton = view.findViewById(R.id.btn_open_immediately);
        }
    }

    /**
     * Adds whole days as fixed blocks of 86,400,000 ms to the epoch time; negative days move
     * backwards.
     */
    public static Date addDays(Date date, long days) {

        long time = date.getTime();
        // The long factors keep the product in long range: 365 days → 31,536,000,000 ms, which
        // exceeds the int maximum.
        time += days * 24L * 60L * 60L * 1000L;
        return new Date(time);
    }

    /**
     * Returns the plan code sent to buyVip by checking which price text is red, quarter first,
     * then month; year is the fallback, including when nothing is highlighted.
     */
    public final int getSelectedPlan(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder.quarterPrice.getCurrentTextColor() == Color.parseColor("#fffe2641")) {//判断季卡支付价格的颜色来确定该走哪个方案
            return 2;
        } else if (viewHolder.monthPrice.getCurrentTextColor() == Color.parseColor("#fffe2641")) {//判断月卡支付价格的颜色来确定该走哪个方案
            return 1;
        } else {
            return 3;
        }
    }
}
