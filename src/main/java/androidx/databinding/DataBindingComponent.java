package androidx.databinding;

/**
 * What the data-binding compiler generates in the app module. Every @BindingAdapter of the app is
 * static, so the component declares no getters.
 */
public interface DataBindingComponent {
}
