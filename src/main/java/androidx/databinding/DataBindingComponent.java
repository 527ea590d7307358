package androidx.databinding;

/**
 * What the data-binding compiler generates for a module whose layouts use no instance binding
 * adapters: an empty component interface.
 */
public interface DataBindingComponent {
}
