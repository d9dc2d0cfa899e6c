// Stand-in for MultiTabMenu's models.Category (github.com/iamvaliyev/MultiTabMenu, JitPack only, not served):
// a menu section and its child rows.
package io.github.weltevel.multitabmenu.models;

import java.util.List;

public interface Category<C> {
    List<C> getChildItems();
}
