/*
 * A ResponseItem listing error items grouped by namespace. Each nested NameSpace holds a mutable
 * list of ErrorItem and takes its name from ISOResponseModel.NamespaceParent. Both the outer and
 * inner lists start empty and can be replaced but not with null.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import dramevik.verify.sdk.common.model.ResponseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Errors extends ResponseItem {
    public List<NameSpace> nameSpaceList;

    public final List<NameSpace> getNameSpaceList() {
        return this.nameSpaceList;
    }

    public final void setNameSpaceList(List<NameSpace> nameSpaceList) {
        Intrinsics.checkNotNullParameter(nameSpaceList, "<set-?>");
        this.nameSpaceList = nameSpaceList;
    }

    public Errors() {
         this.nameSpaceList = new ArrayList<>();

    }

    /**
     * Linear scan returning the first NameSpace whose name equals the argument case-sensitively,
     * or null when none matches, because the exhausted loop clears found.
     */
    public final NameSpace getNameSpace(String namespaceName) {
        Intrinsics.checkNotNullParameter(namespaceName, "namespaceName");
        NameSpace found=  null;
        Iterator<NameSpace> iterator = this.nameSpaceList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
             found =  iterator.next();
            ISOResponseModel.NamespaceParent nameSpace = found;
            String name = null;
            // A null entry in the list leaves name null, which never matches the non-null
            // argument, so the scan moves on.
            if (nameSpace != null) {
                name = nameSpace.getName();
            }

            // ignoreCase false makes "Org" and "org" different names.
            if (StringsKt.equals(name, namespaceName, false)) {
                break;
            }

        }
        return found;
    }

    public static final class NameSpace extends ISOResponseModel.NamespaceParent {
        public List<ErrorItem> errorItems;

        public final List<ErrorItem> getErrorItems() {
            return this.errorItems;
        }

        public final void setErrorItems(List<ErrorItem> errorItems) {
            Intrinsics.checkNotNullParameter(errorItems, "<set-?>");
            this.errorItems = errorItems;
        }

        public NameSpace(String name) {
            super(name);
            Intrinsics.checkNotNullParameter(name, "name");
            // Starts with an empty list so toString and callers can iterate without a null check.
            this.errorItems = new ArrayList<>();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("errorItems =");
            // Each item renders as name, " = ", value, a space and a newline. For example, one
            // item age with value 30 gives "errorItems =age = 30 \n".
            for (ErrorItem item : this.errorItems) {
                builder.append(Intrinsics.stringPlus(item.getName(), " = "));
                builder.append(item.getValue());
                builder.append(' ');
                builder.append("\n");
            }
            String result = builder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "stringS.toString()");
            return result;
        }
    }
}
