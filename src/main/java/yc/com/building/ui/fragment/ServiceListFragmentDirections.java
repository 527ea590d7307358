// Written by hand in place of the Navigation Safe Args output for nav_service_center.
package yc.com.building.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import yc.com.building.R;

/**
 * Actions leaving serviceListFragment in nav_service_center.
 */
public class ServiceListFragmentDirections {
    private ServiceListFragmentDirections() {
    }

    @NonNull
    public static ToServiceDetail toServiceDetail() {
        return new ToServiceDetail();
    }

    /**
     * Opens serviceDetailFragment with the "serviceId" argument (the graph's default "" until set).
     */
    public static class ToServiceDetail implements NavDirections {
        private final Bundle arguments = new Bundle();

        public ToServiceDetail() {
            arguments.putString("serviceId", "");
        }

        @NonNull
        public ToServiceDetail setServiceId(@NonNull String serviceId) {
            if (serviceId == null) {
                throw new IllegalArgumentException("Argument \"serviceId\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("serviceId", serviceId);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.toServiceDetail;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
