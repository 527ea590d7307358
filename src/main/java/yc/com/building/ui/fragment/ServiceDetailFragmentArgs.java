// Written by hand in place of the Navigation Safe Args output for nav_service_center.
package yc.com.building.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;

/**
 * Arguments of serviceDetailFragment: the service item id, "" when absent (the graph's default).
 */
public class ServiceDetailFragmentArgs {
    @NonNull
    private final String serviceId;

    private ServiceDetailFragmentArgs(@NonNull String serviceId) {
        this.serviceId = serviceId;
    }

    @NonNull
    public static ServiceDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ServiceDetailFragmentArgs.class.getClassLoader());
        String serviceId = bundle.containsKey("serviceId") ? bundle.getString("serviceId") : "";
        if (serviceId == null) {
            throw new IllegalArgumentException("Argument \"serviceId\" is marked as non-null but was passed a null value.");
        }
        return new ServiceDetailFragmentArgs(serviceId);
    }

    @NonNull
    public String getServiceId() {
        return serviceId;
    }
}
