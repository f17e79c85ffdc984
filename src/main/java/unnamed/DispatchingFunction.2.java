// Dead cases of unnamed/DispatchingFunction.java (every kind but 11, 15 and 25, and the default body; only MediaPickActivity builds it, with kind 25; they name classes or members that exist nowhere, e.g. zj6, xj6, TextNormalizer, dq1, j39), moved here unchanged; kept out of the build (out-of-build.txt).
                case 0: {
                    // Whatever the two arguments hold, the answer is true; they are only cast, so
                    // an argument of another type still throws ClassCastException.
                    w55 napier = (w55) p1;
                    o60 message = (o60) p2;
                    return Boolean.TRUE;
                }
                case 1: {
                    Integer index = (Integer) p1;
                    Boolean use = (Boolean) p2;
                    // The middle value is 3 when use is true and -1 when it is false; a null use
                    // throws NullPointerException when it is unboxed.
                    return new j39(index, use.booleanValue() ? 3 : -1, null);
                }
                case 2: {
                    Integer code = (Integer) p1;
                    UserPropQueryInfo prop = (UserPropQueryInfo) p2;
                    return new j39(code, prop, null);
                }
                case 3: {
                    String acc = (String) p1;
                    dq1 element = (dq1) p2;
                    // Folds elements into one comma-separated string: an empty accumulator takes
                    // the element's text alone, and any other gets ", " and the element appended,
                    // so "a" then b gives "a, b" while "" then b gives just "b".
                    return acc.length() == 0 ? element.toString() : acc + ", " + element;
                }
                case 4: {
                    x99 okHttpClient = (x99) p1;
                    String websocketUrl = (String) p2;
                    return tna.a;
                }
                case 5: {
                    fq1 acc2 = (fq1) p1;
                    dq1 element2 = (dq1) p2;
                    fq1 left = element2;
                    // The element's key is removed from the accumulator before anything is
                    // combined, and each branch below builds on that remainder.
                    fq1 minusKey = acc2.minusKey(element2.getKey());
                    hm2 empty = hm2.a;
                    // The empty check is by identity against hm2.a, so only that exact object
                    // sends the element back alone.
                    if (minusKey != empty) {
                        goe interceptorKey = goe.c;
                        hq1 interceptor = (hq1) minusKey.get(interceptorKey);
                        // When the remainder has nothing under goe.c, the result is v91 of the
                        // element and the remainder.
                        if (interceptor == null) {
                            return new v91(element2, minusKey);
                        }
                        // An entry found under goe.c is taken out of the remainder and put
                        // outermost: with nothing else left it wraps just the element, otherwise
                        // it wraps v91 of the element and the rest, so in both branches it ends up
                        // first.
                        fq1 left2 = minusKey.minusKey(interceptorKey);
                        if (left2 == empty) {
                            return new v91(interceptor, left);
                        }
                        return new v91(interceptor, new v91(element2, left2));
                    }
                    return left;
                }
                case 6: {
                    Boolean z = (Boolean) p1;
                    dq1 acc3 = (dq1) p2;
                    // The flag passes through unchanged; the second argument is only cast.
                    return z;
                }
                case 7: {
                    fq1 plus = (fq1) p1;
                    dq1 element3 = (dq1) p2;
                    // Adds the element with plus and returns what plus gives; case 8 does the same
                    // for its own kind.
                    return plus.plus(element3);
                }
                case 8: {
                    fq1 plus2 = (fq1) p1;
                    dq1 element4 = (dq1) p2;
                    return plus2.plus(element4);
                }
                case 9: {
                    String str = (String) p1;
                    zj6 outcome = (zj6) p2;
                    // The text to read is group 1 of the match; a plain number such as "12" or
                    // "12.5" keeps its form and comes back as "12%" or "12.5%".
                    String rewardTime = (String) ((xj6) outcome.a()).get(1);
                    // Only digits, optionally followed by a dot and more digits, count as a number
                    // here, so "1." or ".5" take the word path below.
                    Pattern compile = Pattern.compile("\\d+(?:\\.\\d+)?");
                    if (!compile.matcher(rewardTime).matches()) {
                        // Words are lowercased with the root locale so the map lookups do not
                        // depend on the device language.
                        CharSequence lowerCase = rewardTime.toLowerCase(Locale.ROOT);
                        Pattern compile2 = Pattern.compile("[- ]");
                        oz9.N(0);
                        Matcher matcher = compile2.matcher(lowerCase);
                        List listOf;
                        // Splits on each hyphen or space by hand: without a match the whole text
                        // is one part, otherwise the text between matches and the tail become
                        // parts, so "twenty-five" gives "twenty" and "five", and "a--b" gives an
                        // empty middle part.
                        if (!matcher.find()) {
                            listOf = m81.h(lowerCase.toString());
                        } else {
                            ArrayList list = new ArrayList<>(10);
                            int i = 0;
                            do {
                                list.add(lowerCase.subSequence(i, matcher.start()).toString());
                                i = matcher.end();
                            } while (matcher.find());
                            list.add(lowerCase.subSequence(i, lowerCase.length()).toString());
                            listOf = list;
                        }
                        Iterable parts = (Iterable) listOf;
                        List collection = new ArrayList<>();
                        for (Object it : parts) {
                            // Empty parts left by doubled or edge separators are dropped before
                            // the parts are counted.
                            if (((String) it).length() > 0) {
                                collection.add(it);
                            }
                        }
                        Integer num = null;
                        // One word is looked up in namedNumbers and then in tensNumbers; two words
                        // need a tens value and a unit value above zero, which are summed, so tens
                        // 20 and unit 5 give 25. Any other count, or a failed lookup, leaves num
                        // null and the answer null.
                        switch (collection.size()) {
                            case 1:
                                num = (Integer) TextNormalizer.namedNumbers.get(collection.get(0));
                                if (num == null) {
                                    num = (Integer) TextNormalizer.tensNumbers.get(collection.get(0));
                                    break;
                                }
                                break;
                            case 2:
                                Integer num2 = (Integer) TextNormalizer.tensNumbers.get(collection.get(0));
                                if (num2 != null) {
                                    int base = num2.intValue();
                                    Integer num3 = (Integer) TextNormalizer.unitNumbers.get(collection.get(1));
                                    if (num3 != null) {
                                        if (num3.intValue() <= 0) {
                                            num3 = null;
                                        }
                                        if (num3 != null) {
                                            num = base + num3.intValue();
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                        if (num != null) {
                            rewardTime = num.toString();
                        } else {
                            rewardTime = null;
                        }
                    }
                    if (rewardTime != null) {
                        return rewardTime + '%';
                    }
                    return null;
                }
                case 10: {
                    String str2 = (String) p1;
                    zj6 outcome2 = (zj6) p2;
                    // Group 1 is lowercased and looked up in namedNumbers; a word not in the map
                    // gives null, and a found number is passed with ":00" to
                    // CollectionUtil.concat.
                    Map map = TextNormalizer.namedNumbers;
                    String siesta = (String) ((xj6) outcome2.a()).get(1);
                    String lowerCase2 = siesta.toLowerCase(Locale.ROOT);
                    Integer num4 = (Integer) map.get(lowerCase2);
                    if (num4 != null) {
                        return CollectionUtil.concat(num4.intValue(), ":00");
                    }
                    return null;
                }
                case 12: {
                    File tempFile = (File) p1;
                    byte[] bytes = (byte[]) p2;
                    // The bytes replace whatever the file held, since FileOutputStream opens an
                    // existing file for overwrite.
                    FileOutputStream stream = new FileOutputStream(tempFile);
                    try {
                        stream.write(bytes);
                        // getFD().sync() blocks until the written bytes reach the storage device,
                        // so they are on disk before the caller goes on.
                        stream.getFD().sync();
                    } catch (Throwable e) {
                        // On failure the error is rethrown after fcd.a has been given the stream
                        // and the error; on success the stream is closed directly.
                        try {
                            throw e;
                        } finally {
                            fcd.a(stream, e);
                        }
                    }
                    stream.close();
                    return tna.a;
                }
                case 13: {
                    Integer code2 = (Integer) p1;
                    UserPropQueryInfo prop2 = (UserPropQueryInfo) p2;
                    return new j39(code2, prop2, null);
                }
                case 14: {
                    nl4 it2 = (nl4) p1;
                    Boolean valid = (Boolean) p2;
                    return Boolean.TRUE;
                }
                case 16: {
                    IAPResult iapResult = (IAPResult) p1;
                    return tna.a;
                }
                case 17: {
                    IAPResult iapResult2 = (IAPResult) p1;
                    return tna.a;
                }
                case 18: {
                    String str3 = (String) p1;
                    zj6 outcome3 = (zj6) p2;
                    // Groups 1 to 3 of the match go to TextNormalizer.normalizeParts, and its
                    // answer is returned as it is; case 27 repeats this.
                    return TextNormalizer.normalizeParts((String) ((xj6) outcome3.a()).get(1),
                            (String) ((xj6) outcome3.a()).get(2), (String) ((xj6) outcome3.a()).get(3));
                }
                case 19: {
                    String str4 = (String) p1;
                    zj6 outcome4 = (zj6) p2;
                    // The answer of toNumberString gets a percent sign, and a null answer stays
                    // null; case 28 does the same.
                    String value = TextNormalizer.toNumberString((String) ((xj6) outcome4.a()).get(1));
                    if (value != null) {
                        return value + '%';
                    }
                    return null;
                }
                case 20: {
                    String str5 = (String) p1;
                    zj6 outcome5 = (zj6) p2;
                    Integer hour = TextNormalizer.parseNumber((String) ((xj6) outcome5.a()).get(1));
                    String num5 = null;
                    // A parsed hour outside 0 to 23 becomes null, and a null hour, whether
                    // unparsed or out of range, leaves the answer null.
                    Integer validHour = (hour == null || (hour.intValue() >= 0 && hour.intValue() < 24)) ? hour : null;
                    if (validHour != null) {
                        int first = validHour.intValue();
                        // Without a minute group the time means half past the hour.
                        int minute = 30;
                        // A non-empty minute group must parse to a value from 0 to 59 or the whole
                        // match yields null; the hour is written as is, so hour 7 with minute 5
                        // gives "7:" followed by oz9.J(2, "5").
                        if (((CharSequence) ((xj6) outcome5.a()).get(2)).length() > 0) {
                            Integer minute2 = TextNormalizer.parseNumber((String) ((xj6) outcome5.a()).get(2));
                            if (minute2 == null) {
                                return null;
                            }
                            if (minute2.intValue() < 0 || minute2.intValue() >= 60) {
                                minute2 = null;
                            }
                            if (minute2 == null) {
                                return null;
                            }
                            minute = minute2;
                        }
                        num5 = first + ":" + oz9.J(2, String.valueOf(minute));
                    }
                    return num5;
                }
                case 21: {
                    String str6 = (String) p1;
                    zj6 outcome6 = (zj6) p2;
                    // Both groups must parse: the first gives the number placed after the slash
                    // and the second the one before it, so groups that parse to 4 and 3 give
                    // "3/4".
                    Integer first2 = TextNormalizer.parseNumber((String) ((xj6) outcome6.a()).get(1));
                    if (first2 == null) {
                        return null;
                    }
                    int intValue = first2.intValue();
                    Integer second = TextNormalizer.parseNumber((String) ((xj6) outcome6.a()).get(2));
                    if (second == null) {
                        return null;
                    }
                    int intValue2 = second.intValue();
                    // A zero first number would be a zero denominator, so such a match yields
                    // null.
                    if (intValue == 0) {
                        return null;
                    }
                    return intValue2 + "/" + intValue;
                }
                case 22: {
                    String str7 = (String) p1;
                    zj6 outcome7 = (zj6) p2;
                    String siesta2 = (String) ((xj6) outcome7.a()).get(1);
                    zn8 siestaStringCaseInsensitiveCache = TextNormalizer.cache;
                    int i2 = 0;
                    // Strings made only of ASCII digits are kept; others are converted from numeral characters.
                    while (i2 < siesta2.length()) {
                        char c = siesta2.charAt(i2);
                        // The range from '0' up to but not including ':' is exactly '0' to '9' in
                        // ASCII; if every character passes, the loop ends with the text unchanged.
                        if ('0' <= c && c < ':') {
                            i2++;
                            continue;
                        }
                        // At the first character that is not a digit, the whole text is tried in
                        // numeralWords, and only if that lookup fails is it read symbol by symbol.
                        Integer num6 = (Integer) TextNormalizer.numeralWords.get(siesta2);
                        if (num6 != null) {
                            siesta2 = String.valueOf(num6.intValue());
                            break;
                        }
                        int i3 = Integer.MAX_VALUE;
                        int sum = 0;
                        Integer num7 = null;
                        Integer total;
                        int i4 = 0;
                        while (true) {
                            if (i4 < siesta2.length()) {
                                char ch = siesta2.charAt(i4);
                                // A digit symbol is held until a unit symbol follows; a second
                                // digit in a row, or a symbol in neither map, ends the read with
                                // null.
                                Integer sym = (Integer) TextNormalizer.numeralDigits.get(ch);
                                if (sym != null) {
                                    if (num7 == null) {
                                        num7 = sym;
                                        i4++;
                                        continue;
                                    }
                                } else {
                                    Integer value = (Integer) TextNormalizer.numeralUnits.get(ch);
                                    if (value != null) {
                                        int unit = value;
                                        // Units must strictly shrink from left to right, starting
                                        // below Integer.MAX_VALUE, and a held zero may not
                                        // multiply a unit; a unit with no digit before it counts
                                        // once, so digit 3, unit 100, unit 10, digit 5 gives 300 +
                                        // 10 + 5 = 315.
                                        if (unit < i3 && (num7 == null || num7.intValue() != 0)) {
                                            sum += (num7 != null ? num7.intValue() : 1) * unit;
                                            i3 = unit;
                                            num7 = null;
                                            i4++;
                                            continue;
                                        }
                                    }
                                }
                            } else {
                                // At the end a trailing held digit is added; totals from 0 to 9999
                                // replace the text, and anything outside that range gives null.
                                int result = sum + (num7 != null ? num7.intValue() : 0);
                                total = result;
                                if (result >= 0 && result < 10000) {
                                    break;
                                }
                            }
                            total = null;
                            break;
                        }
                        if (total != null) {
                            siesta2 = total.toString();
                            break;
                        }
                        siesta2 = null;
                        break;
                    }
                    // Each path that keeps a value adds a percent sign, and a null value gives
                    // null.
                    if (siesta2 != null) {
                        return siesta2 + '%';
                    }
                    return null;
                }
                case 23: {
                    y49 unusedFirst = (y49) p1;
                    r56 it3 = (r56) p2;
                    return m81.i(new Integer[]{it3.f(), ((vq9) it3.e.c).j()});
                }
                case 24: {
                    y49 unusedFirst2 = (y49) p1;
                    Map it5 = ((v56) p2).d();
                    // An empty map comes back as null, and a non-empty one comes back as the same
                    // map.
                    if (it5.isEmpty()) {
                        return null;
                    }
                    return it5;
                }
                case 26: {
                    String str8 = (String) p1;
                    zj6 outcome8 = (zj6) p2;
                    return outcome8.c();
                }
                case 27: {
                    String str9 = (String) p1;
                    zj6 outcome9 = (zj6) p2;
                    return TextNormalizer.normalizeParts((String) ((xj6) outcome9.a()).get(1),
                            (String) ((xj6) outcome9.a()).get(2), (String) ((xj6) outcome9.a()).get(3));
                }
                case 28: {
                    String str10 = (String) p1;
                    zj6 outcome10 = (zj6) p2;
                    String value2 = TextNormalizer.toNumberString((String) ((xj6) outcome10.a()).get(1));
                    if (value2 != null) {
                        return value2 + '%';
                    }
                    return null;
                }
                /**
                 * Every kind with no case of its own reaches this body.
                 */
                default: {
                    String str11 = (String) p1;
                    zj6 outcome11 = (zj6) p2;
                    Integer hour2 = TextNormalizer.parseNumber((String) ((xj6) outcome11.a()).get(1));
                    String num9 = null;
                    // As in case 20, an hour that does not parse or lies outside 0 to 23 gives
                    // null.
                    Integer validHour2 = (hour2 == null || (hour2.intValue() >= 0 && hour2.intValue() < 24)) ? hour2 : null;
                    if (validHour2 != null) {
                        int first3 = validHour2.intValue();
                        // Half past the hour unless a minute group is given or the third group is empty.
                        int minute3 = 30;
                        // Unlike case 20, an empty minute group together with an empty third group
                        // means on the hour, so hour 9 alone gives "9:" followed by oz9.J(2, "0"),
                        // while a non-empty third group keeps 30.
                        if (((CharSequence) ((xj6) outcome11.a()).get(2)).length() > 0) {
                            Integer minute4 = TextNormalizer.parseNumber((String) ((xj6) outcome11.a()).get(2));
                            if (minute4 == null) {
                                return null;
                            }
                            if (minute4.intValue() < 0 || minute4.intValue() >= 60) {
                                minute4 = null;
                            }
                            if (minute4 == null) {
                                return null;
                            }
                            minute3 = minute4;
                        } else if (((CharSequence) ((xj6) outcome11.a()).get(3)).length() <= 0) {
                            minute3 = 0;
                        }
                        num9 = first3 + ":" + oz9.J(2, String.valueOf(minute3));
                    }
                    return num9;
                }
