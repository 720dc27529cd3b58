/*
 * Static helpers that attach TextWatchers to input TextViews so that a result TextView shows the
 * sum or average of all inputs whenever any of them changes, plus the parsing and rounding
 * routines those watchers call. Inputs are read as trimmed text and parsed with stringToDouble, so
 * blank or non-numeric text counts as 0. Rounding is done either with BigDecimal half-up or with a
 * US-locale DecimalFormat.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyMath {
    /**
     * @param resultTextview 最终结果，需要显示到的TextView
     * @param tvs            公式中的元素(TextView类型)，可以一直添加
     */
    public static void sumTextView(final TextView resultTextview, final TextView... tvs) {
        // One watcher per input, each closing over the whole tvs array, so an edit in any field
        // recomputes the total from every field.
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    double sum = 0;
                    for (int j = 0; j < tvs.length; j++) {
                        sum += stringToDouble(tvs[j].getText().toString().trim());
                    }
                    //保留两位小数点，四舍五入
                    double num = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (resultTextview != null) {
                        // String.valueOf drops trailing zeros: a total of 3.50 is shown as "3.5".
                        resultTextview.setText(String.valueOf(num));
                    }
                }
            });
        }
    }

    /**
     * @param resultTextview 最终结果，需要显示到的TextView
     * @param formartPoint   保留的小数位数
     * @param tvs            公式中的元素(TextView类型)，可以一直添加
     */
    public static void sumTextViewPointNum(final TextView resultTextview, final int formartPoint, final TextView... tvs) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    double sum = 0;
                    for (int j = 0; j < tvs.length; j++) {
                        sum += stringToDouble(tvs[j].getText().toString().trim());
                    }
                    //保留formartPoint位小数，四舍五入
                    BigDecimal bg = new BigDecimal(sum);
                    // formartPoint is the number of decimal places kept; with 2, a sum of 12.347
                    // becomes 12.35.
                    double num = bg.setScale(formartPoint, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (resultTextview != null) {
                        resultTextview.setText(String.valueOf(num));
                    }
                }
            });
        }
    }

    /**
     * @param resultTextview 最终结果，需要显示到的TextView
     * @param tvs            公式中的元素(TextView类型)，可以一直添加
     */
    public static void averageTextView(final TextView resultTextview, final TextView... tvs) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (resultTextview != null) {
                        // Every input counts in the divisor, blanks as 0: texts "4", "", "2" show
                        // 2.0.
                        resultTextview.setText(averageTwoPoint(tvs) + "");
                    }
                }
            });
        }
    }


    /**
     * @param resultTextview 最终结果，需要显示到的TextView
     * @param tvs            公式中的元素(TextView类型)，可以一直添加
     */
    public static void averageTVExceptZero(final TextView resultTextview, final TextView... tvs) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (resultTextview != null) {
                        // Zero and blank inputs are left out of the average: "4", "", "2" show
                        // 3.0, then rounded to two places.
                        resultTextview.setText(mathTwoPoint(averageTwoPointExceptZero(tvs)) + "");
                    }
                }
            });
        }
    }

    /**
     * String转换int
     *
     * @param str
     * @return
     */
    public static int stringToInt(String str) {
        // Null or empty text and anything Integer.parseInt rejects, such as "3.5", give 0, so
        // callers cannot tell a bad entry from a real 0.
        int n = 0;
        if (TextUtils.isEmpty(str)) {
            return n;
        } else {
            try {
                n = Integer.parseInt(str);
                return n;
            } catch (NumberFormatException e) {
                return n;
            }
        }
    }

    /**
     * String转换double
     *
     * @param str
     * @return
     */
    public static double stringToDouble(String str) {
        // Same rule as stringToInt: null, empty or unparsable text such as "12abc" gives 0.0.
        double n = 0.00;
        if (TextUtils.isEmpty(str)) {
            return n;
        } else {
            try {
                n = Double.parseDouble(str);
                return n;
            } catch (NumberFormatException e) {
                return n;
            }
        }
    }

    /**
     * 所有double类型 值 保留两位小数
     *
     * @param d
     * @return
     */
    public static double mathTwoPoint(double d) {
        // Locale.US fixes the decimal separator to a dot so the formatted text parses back with
        // Double.parseDouble; DecimalFormat rounds half-even by default, unlike the half-up
        // BigDecimal helpers.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String S = df.format(d);
        double n = 0.00;
        try {
            n = Double.parseDouble(S);
            return n;
        } catch (NumberFormatException e) {
            // Reached only for text that does not parse back, such as the infinity sign; the
            // result is then 0.
            return n;
        }
    }


    /**
     * 所有double类型 值 保留三位小数
     *
     * @param d
     * @return
     */
    public static double mathThreePoint(double d) {
        double n = 0.00;
        try {
            //保留3位小数点，四舍五入
            BigDecimal bd = new BigDecimal(d);
            n = bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            return n;
        } catch (NumberFormatException e) {
            return n;
        }
    }

    /**
     * Double类型 值 保留两位小数
     *
     * @param d
     * @return
     */
    private static double point2(double d) {
        //保留两位小数点，四舍五入
        BigDecimal bd = new BigDecimal(d);
        // Here the same exception from NaN or infinity is not caught and reaches the caller.
        d = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d;
    }

    private static double ParseDouble(String str) {
        double f = 0;
        if (!TextUtils.isEmpty(str)) {
            // Unlike stringToDouble, non-numeric text throws NumberFormatException out of this
            // method.
            f = Double.parseDouble(str);
        }
        return f;
    }

    /**
     * 求任意数量数值的平均值
     *
     * @param d
     * @return
     */
    public static double average(Double... d) {
        double average = 0.00;
        // An empty argument list returns 0 rather than dividing by zero; each element is unboxed,
        // so a null entry throws NullPointerException.
        if (d.length != 0) {
            Double sum = 0.00;
            for (int i = 0; i < d.length; i++) {
                sum += d[i];
            }
            average = sum / d.length;
        }
        return average;
    }

    /**
     * 求平均数，并保留两位小数点
     *
     * @param number
     * @return
     */
    public static double averageTwoPoint(Double... number) {
        double numberAverage = average(number);
        // For 1, 2, 2 the mean 1.666… is returned as 1.67.
        return mathTwoPoint(numberAverage);
    }

    /**
     * 求平均数，并保留两位小数点
     *
     * @param number
     * @return
     */
    public static double averageTwoPoint(String... number) {
        Double[] d = new Double[number.length];
        for (int i = 0; i < number.length; i++) {
            // Blank or unparsable strings become 0 and still count toward the divisor.
            d[i] = stringToDouble(number[i]);
        }
        return averageTwoPoint(d);
    }

    /**
     * 求平均数，并保留两位小数点
     *
     * @param s
     * @return
     */
    public static double averageTwoPoint(TextView... s) {
        String[] values = new String[s.length];
        for (int i = 0; i < s.length; i++) {
            values[i] = s[i].getText().toString().trim();
        }
        return averageTwoPoint(values);
    }


    /**
     * 求非零值的平均数
     *
     * @param s
     * @return
     */
    public static double averageTwoPointExceptZero(TextView... s) {
        //平均值
        double average = 0.00;
        String[] values = new String[s.length];
        int count = 0;
        double sum = 0.00;
        for (int i = 0; i < s.length; i++) {
            double n = stringToDouble(s[i].getText().toString().trim());
            // Only an exact 0 is skipped, so blank, non-numeric and "0" entries leave both sum and
            // count unchanged: "4", "0", "2" give 3.0, and all-zero input gives 0. The result is
            // not rounded here.
            if (n != 0) {
                count++;
                sum += n;
            }
        }
        if (count != 0) {
            average = sum / count;
        }
        return average;

    }

    /**
     * 比较文本框中数值的大小
     */
    public static boolean compareBiger(TextView bigTv, TextView smallTV) {
        // Returns true when the small field reads as 0 (blank included) or is strictly less than
        // the big field: small "5", big "5" gives false; small "", big "-3" gives true. A null
        // view gives false.
        boolean isBiger = false;
        if (bigTv != null && smallTV != null) {
            //数值为0
            if (stringToDouble(smallTV.getText().toString().trim()) == 0) {
                isBiger = true;
            } else if (!(stringToDouble(smallTV.getText().toString().trim())
                    >= stringToDouble(bigTv.getText().toString().trim()))) {
                //小数小于大数
                isBiger = true;
            }
        }
        return isBiger;
    }
}
