package app.crashreport.storage;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.Purchase;
import com.prilavex.roman.clocklivewallpaper.ui.ChangePositionActivity;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;

import app.analogclock.AnalogClockOneFragment;
import app.ui.base.BindingFragment;
import app.viewbinding.ChangePositionBinding;
import app.viewbinding.ClockFragmentBinding;

import e9.w0_2;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * kind selects the behaviour. Depending on the entry point, owner is a metadata map, a message, an
 * activity, a fragment, a view model or a holder.
 */
public final class InAppPurchaseHandler

        implements

        e0_2.a_2,

        pb.c_2,

        j9.a_2.a_3,

        androidx.lifecycle.v_2

{

    public final int kind;

    public final Object owner;

    public InAppPurchaseHandler(int kind, Object owner) {

        this.kind = kind;

        this.owner = owner;

    }

    @Override

    public Object apply(Object input) {

        Object result;

        switch (this.kind) {

            case 0:

                Map metadata = (Map) this.owner;

                Cursor cursor = (Cursor) input;



                // Columns must come in the order event_id, name, value. Rows are grouped into one
                // set per event id, created the first time that id appears.
                while (cursor.moveToNext()) {

                    long eventId = cursor.getLong(0);

                    Set existing = (Set) metadata.get(eventId);

                    Set entries = existing;

                    if (existing == null) {

                        entries = new HashSet();

                        metadata.put(eventId, entries);

                    }



                    entries.add(new e0_2.b_2(cursor.getString(1), cursor.getString(2)));

                }



                result = null;

                break;

            // The Boolean is ignored. This runs after a filter and only emits the captured
            // message.
            default:

                s9.b_2 message = (s9.b_2) this.owner;

                Boolean flag = (Boolean) input;

                result = message;

        }



        return result;

    }




    @Override

    public void d(Object value) {

        Bitmap bitmap = null;

        switch (this.kind) {

            case 3:

                ChangePositionActivity activity = (ChangePositionActivity) this.owner;

                Integer position = (Integer) value;

                rc.f_2.e(activity, "this$0");

                ChangePositionBinding positionBinding = activity.binding;

                // The binding must be set before this observer fires. Otherwise rc.f_2.h reports
                // it and a NullPointerException follows.
                if (positionBinding == null) {

                    rc.f_2.h("binding");

                    throw null;

                }



                positionBinding.clockView.invalidate();

                break;

            default:

                BindingFragment fragment = (AnalogClockOneFragment) this.owner;

                Bitmap loaded = (Bitmap) value;

                rc.f_2.e(fragment, "this$0");

                // Recycled bitmaps are ignored. Nothing is drawn once the fragment's binding or
                // image view is gone.
                if (loaded != null && !loaded.isRecycled()) {

                    bitmap = loaded;

                }



                if (bitmap != null) {

                    ClockFragmentBinding fragmentBinding = (ClockFragmentBinding) fragment.binding;

                    if (fragmentBinding != null) {

                        AppCompatImageView clockImage = fragmentBinding.clockImage;

                        if (clockImage != null) {

                            clockImage.setImageBitmap(bitmap);

                        }

                    }

                }

        }



    }




    public void onPurchasesUpdated(i2.e_2 billingResult, List purchases) {

        InAppViewModel viewModel = (InAppViewModel) this.owner;

        rc.f_2.e(viewModel, "this$0");

        rc.f_2.e(billingResult, "billingResults");

        // Response code 0 is success. Any other code, or a null list, leaves the stored state
        // untouched.
        if (billingResult.a == 0 && purchases != null) {

            for (Purchase purchase : (List<Purchase>) purchases) {

                androidx.lifecycle.u_2<oa.b_2> liveData;

                oa.b_2 state;

                JSONObject json = purchase.c;

                // A raw purchaseState of 4 maps to 2. Any other value, including an absent field,
                // counts as 1.
                int purchaseState = 1;

                if (json.optInt("purchaseState", 1) == 4) {

                    purchaseState = 2;

                }



                if (purchaseState == 1) {

                    // A missing "acknowledged" field counts as acknowledged. Unacknowledged
                    // purchases are acknowledged asynchronously and skipped, so this pass posts
                    // and stores nothing for them.
                    if (!purchase.c.optBoolean("acknowledged", true)) {

                        JSONObject purchaseJson = purchase.c;

                        // Falls back from "token" to "purchaseToken".
                        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

                        rc.f_2.d(token, "purchase.purchaseToken");

                        oa.h_2 onAcknowledged = new oa.h_2(viewModel);

                        e7.d_2.y(m.a_2.h(viewModel), yc.h0_2.b, new oa.c_2(token, viewModel, onAcknowledged, null), 2);

                        continue;

                    }



                    viewModel.commonRepository.b.K(true);

                    liveData = viewModel.purchaseUpdatesLiveData;

                    state = oa.b_2.PURCHASED;

                } else {

                    // Any state other than 1 clears the stored flag and posts NONE.
                    viewModel.commonRepository.b.K(false);

                    liveData = viewModel.purchaseUpdatesLiveData;

                    state = oa.b_2.NONE;

                }



                liveData.j(state);

            }

        }

    }




    @Override

    public void b(j9.b_2 provider) {

        w0_2 holder = (w0_2) this.owner;

        holder.getClass();

        // Keeps whatever the provider yields once it becomes available.
        holder.a = provider.get();

    }

}
