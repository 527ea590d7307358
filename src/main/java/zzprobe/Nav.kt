package zzprobe
// THROWAWAY
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.flexbox.FlexboxLayoutManager
fun nav(f: Fragment) {
    androidx.navigation.fragment.NavHostFragment.findNavController(f).navigate(1)
    NavHostFragment.findNavController(f).navigateUp()
    val layoutManager = FlexboxLayoutManager(f.requireContext())
    layoutManager.setFlexDirection(0)
    layoutManager.setFlexWrap(1)
}
