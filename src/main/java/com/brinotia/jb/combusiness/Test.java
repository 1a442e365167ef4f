/*
 * Builds text layouts from a string. assemble lays text out vertically, in columns read right to
 * left, inside a box drawn with the first border set, and returns one line per row. assenbleS
 * places one character of defaultStr per row along a five-wide zigzag and appends the rows to the
 * shared resultString field. test runs assemble with count equal to the length of str, so all 28
 * characters fall in one column.
 */
package com.brinotia.jb.combusiness;

public class Test {

    /**
     * Each set holds twelve box pieces, indexed by position: corners at 0, 2, 6 and 8, top and
     * bottom tees at 1 and 7, the horizontal line at 9, the outer vertical at 10 and the inner
     * divider at 11.
     */
    private static final char[][] style = {
            "┏┳┓┣╋┫┗┻┛━┃┃".toCharArray(),
            "╒╤╕╞╪╡╘╧╛═││".toCharArray(),
            "╔╦╗╠╬╣╚╩╝═║║".toCharArray(),
            "╔╤╗╠╬╣╚╧╝═║│".toCharArray()
    };
    private static final char[] skeleton = style[0];
    int totalColumn = 5;
    public String defaultStr = "我们在中孤傲附近登陆的发的房间里的看";
    int totalRow = defaultStr.length();
    StringBuilder resultString = new StringBuilder();

    String str = "天下风云出我辈一入江湖岁月催皇图霸业谈笑中不胜人生一场醉";

    public void test(){
        assemble(str, str.length());
    }

    public void assenbleS() {
        //根据横竖长度定义一个对应大小的整形数组；
        int[][] array2 = new int[totalRow][totalColumn];
        //定义行坐标，从第一行开始赋值
        int i = 0;
        //定义一个竖直定点坐标，从第三个点开始赋值（中间）
        int j = 2;
        //定义是否达到边界点的开关
        boolean biankaij = false;
        //外循环做累加计数1~字符串的长度
        for (int biaoji = 1; biaoji <= defaultStr.length(); biaoji++) {
            //按计数开始赋值
            array2[i][j] = biaoji;

            //行坐标每次循环累加1
            i++;
            //如果不是到边界，竖直点向左移动
            if (biankaij == false) {
                // Starting from column 2, the marks run 2, 1, 0, 0, 1, 2, 3, 4, 4, 3. At an edge
                // the column is pulled back inside and reused, so each edge column takes two rows
                // in a row.
                j--;
            }
            //如果到边界，竖直点向右移动
            if (biankaij == true) {
                j++;
            }
            //如果竖直点向左移动到边界，
            if (j < 0) {
                //达到最左侧边界时，回到边界内
                j = j + 1;
                //把biankaij设置成true,开始向右移动
                biankaij = true;
            }
            //如果竖直点向右移动到边界，
            if (j > totalColumn - 1) {
                //向左移动一步
                j = j - 1;
                //把biankaij设置成false，开始向左移动
                biankaij = false;
            }
        }
        // i advances on every step, so each row holds exactly one mark. Each line is therefore one
        // character of defaultStr in that column, padded with spaces to five cells. Repeated calls
        // keep appending to the field.
        for (int row = 0; row < totalRow; row++) {
            char c = defaultStr.charAt(row);
            if (row > 0) {
                resultString.append("\n");
            }
            for (int column = 0; column < totalColumn; column++) {
                if (array2[row][column] == 0) {
                    resultString.append(" ");
                } else {
                    resultString.append(c);
                }
            }
        }
    }


    public String assemble(String text, int count) {
        int length = text.length();
        int mod = length % count;
        int shang = length / count;
        if (mod != 0) {
            shang++;
        }
        // The grid has count text rows plus top and bottom border rows. Even column indices hold
        // borders or dividers and odd indices hold text. For a 10-character text with count 4, mod
        // is 2, shang becomes 3 and the grid is 6 by 7.
        char[][] container = new char[2 + count][shang * 2 + 1];
        for (int i = 0; i < container.length; i++) {
            for (int j = 0; j < container[0].length; j++) {
                if (i == 0 && j == 0) {
                    container[i][j] = skeleton[0];
                } else if (i == 0 && j == container[0].length - 1) {
                    container[i][j] = skeleton[2];
                } else if (i == container.length - 1 && j == 0) {
                    container[i][j] = skeleton[6];
                } else if (i == container.length - 1 && j == container[0].length - 1) {
                    container[i][j] = skeleton[8];
                } else if (j == 0 || j == container[0].length - 1) {
                    container[i][j] = skeleton[10];
                } else if ((i == 0 || i == container.length - 1) && j % 2 == 1) {
                    container[i][j] = skeleton[9];
                } else if ((i == 0 || i == container.length - 1) && j % 2 == 0) {
                    container[i][j] = i == 0 ? skeleton[1] : skeleton[7];
                } else if (j % 2 == 0) {
                    container[i][j] = skeleton[11];
                }
            }
        }
        // 从右向左逐列竖排填字，不足处用全角空格补齐
        int k = 0;
        // Text columns are the odd indices from length − 2 down to 1. In the 6 by 7 example these
        // are 5, 3 and 1, which get 4, 4 and 2 characters followed by two padding spaces.
        for (int j = container[0].length - 2; j > 0; j = j - 2) {
            for (int i = 1; i <= count; i++) {
                char c;
                if (k < text.length()) {
                    c = text.charAt(k);
                    k++;
                } else {
                    c = '　';
                }
                container[i][j] = halfToFull(c);
            }
        }


        StringBuilder resultString = new StringBuilder();
        for (int i = 0; i < container.length; i++) {
            for (int j = 0; j < container[0].length; j++) {
                // Each horizontal border piece gets an ASCII space before it, so the top and
                // bottom lines spend two characters per cell.
                if (container[i][j] == skeleton[9]) {
                    resultString.append(" ");
                }
                resultString.append(container[i][j]);
            }
            resultString.append("\n");
        }

        return resultString.toString();
    }


    private char halfToFull(char c) {
        // Adds 65248 to printable ASCII 33 to 126, which moves it into the Unicode fullwidth
        // forms; for example, 'a' (97) becomes 65345. Other characters, including the padding
        // space, come back unchanged.
        if (c >= 33 && c <= 126) {
            return (char) (c + 65345 - 97);
        }
        return c;
    }
}
