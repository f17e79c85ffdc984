/*
 * Section-list entity with two constructors: one wraps a content object, and the other builds a
 * header row with its title. Both pass their arguments straight to SectionEntity.
 */
package unnamed;

import com.chad.library.adapter.base.entity.SectionEntity;

public final class SectionHeaderItem extends SectionEntity {
    public SectionHeaderItem(Object obj) {
        super(obj);
    }

    public SectionHeaderItem(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
