// ItemSelectionListener's dead cases (kind 1 on a ListPopup, the default on a SearchView): nothing builds the listener, and they name members that exist nowhere.
            case 1:
                // -1 means no row. Otherwise the selection highlight is shown again when the list
                // exists.
                if (position != -1)
                {
                    TouchableView listView = ((ListPopup) target).dropDownList;
                    if (listView != null)
                    {
                        listView.setListSelectionHidden(false);
                    }
                }
                return;

            default:
                ((SearchView) target).o(position);
                return;
