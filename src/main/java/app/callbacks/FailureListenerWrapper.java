/*
 * Combines several callbacks that each need a target and one extra argument, both cast per method:
 * a search-view close handler, an in-app review step and a billing failure handler. The methods
 * assume target and argument have the types they cast to. The review step chains into SuccessListenerWrapper, whose completion handler
 * resets the launch counter.
 */
package app.callbacks;

import android.app.Activity;
import android.content.IntentSender;

import androidx.appcompat.widget.SearchView;

import app.consent.ConsentDialog;
import app.consent.BillingError;
import app.playstore.InAppReviewHelper;
import app.playstore.SearchViewController;
import app.tasks.OnFailureListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;


public final class FailureListenerWrapper implements SearchView.OnCloseListener, OnCompleteListener<ReviewInfo>,
        ConsentDialog.ConsentListener, OnFailureListener {
    public final int kind;
    public final Object argument;

    public final Object target;

    public FailureListenerWrapper(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onClose() {
        SearchViewController.Filterable filterable = (SearchViewController.Filterable) this.target;
        SearchViewController this$0 = (SearchViewController) this.argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (filterable != null) {
            filterable.onIconifiedChanged(false);
        }
        SearchViewController.SearchExpandListener searchExpandListener = this$0.getListener();
        if (searchExpandListener != null) {
            searchExpandListener.onSearchCollapsed();
        }
        return false;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> req) {
        InAppReviewHelper this$0 = (InAppReviewHelper) this.target;
        ReviewManager reviewManager = (ReviewManager) this.argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(reviewManager, "$reviewManager");
        Intrinsics.checkNotNullParameter(req, "req");
        if (!this$0.reviewRequested && req.isSuccessful()) {
            ReviewInfo result = req.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "req.result");
            Task<Void> taskLaunchReviewFlow = reviewManager.launchReviewFlow(this$0.activity, result);
            Intrinsics.checkNotNullExpressionValue(taskLaunchReviewFlow, "reviewManager.launchRevi\u2026low(activity, reviewInfo)");
            taskLaunchReviewFlow.addOnCompleteListener(new SuccessListenerWrapper(this$0, 11));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        BillingError status;
        Activity activity = (Activity) this.target;
        Function1 onFailure = (Function1) this.argument;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
        if (e instanceof IapApiException) {
            Status status2 = ((IapApiException) e).getStatus();
            Intrinsics.checkNotNullExpressionValue(status2, "e.status");
            if (status2.getStatusCode() == 60050) {
                if (status2.hasResolution()) {
                    try {
                        status2.startResolutionForResult(activity, 8966);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                status2.getStatusCode();
            }
        }
        // Same code mapping as SuccessListenerWrapper.onFailure: 60005 gives NETWORK, 60050
        // NOT_LOGIN, 60054 AREA_NOT_SUPPORTED, and other codes or non-IAP exceptions UNKNOWN, with
        // the exception's Status stored on the chosen constant.
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            int statusCode = iapApiException.getStatusCode();
            if (statusCode != 60005) {
                if (statusCode != 60050) {
                    if (statusCode != 60054) {
                        status = BillingError.UNKNOWN;
                    } else {
                        status = BillingError.AREA_NOT_SUPPORTED;
                    }
                } else {
                    status = BillingError.NOT_LOGIN;
                }
            } else {
                status = BillingError.NETWORK;
            }
            status.status = iapApiException.getStatus();
        } else {
            status = BillingError.UNKNOWN;
        }
        onFailure.invoke(status);
    }
}
