package components;

import com.google.android.gms.internal.measurement.pf;

public interface ComponentFactory {
    Object create(pf componentContainer);
}
