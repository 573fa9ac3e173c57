package renrenex.prinetro.lib.collage;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Turns the "d" attribute of an SVG path into a Path in the SVG's own units. It reads the move,
 * line, curve and close commands (M L H V C S Q T Z) in their absolute (upper case) and relative
 * (lower case) forms; anything else, arcs included, is a ParseException.
 */
public class SvgPathParser {
    private String data;
    private int pos;

    public Path parsePath(String d) throws ParseException {
        if (d == null) {
            throw new ParseException("no path data", 0);
        }
        data = d;
        pos = 0;
        Path path = new Path();
        // current point, start of the current subpath, and the last control point that S and T
        // reflect
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        // 0 means no command has been seen yet.
        char command = 0;
        char last = 0;
        while (skipSeparators()) {
            char c = data.charAt(pos);
            if (Character.isLetter(c)) {
                command = c;
                pos++;
            } else if (command == 0 || command == 'Z' || command == 'z') {
                throw new ParseException("number without a command", pos);
            }
            // Lower-case commands are relative to the current point.
            float ox = Character.isLowerCase(command) ? x : 0;
            float oy = Character.isLowerCase(command) ? y : 0;
            char kind = Character.toUpperCase(command);
            switch (kind) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // further coordinate pairs after a move are lines
                    command = command == 'm' ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    float x1 = x, y1 = y;
                    if (kind == 'C') {
                        x1 = ox + number();
                        y1 = oy + number();
                    } else if (last == 'C' || last == 'S') {
                        x1 = 2 * x - ctrlX;
                        y1 = 2 * y - ctrlY;
                    }
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                case 'T':
                    if (kind == 'Q') {
                        ctrlX = ox + number();
                        ctrlY = oy + number();
                    } else if (last == 'Q' || last == 'T') {
                        ctrlX = 2 * x - ctrlX;
                        ctrlY = 2 * y - ctrlY;
                    } else {
                        ctrlX = x;
                        ctrlY = y;
                    }
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    // After a close, relative commands measure from the subpath's start.
                    x = startX;
                    y = startY;
                    break;
                default:
                    // pos - 1 is the offending letter, just read.
                    throw new ParseException("unknown path command " + command, pos - 1);
            }
            // The upper-case kind is stored, so relative and absolute forms count alike for S and
            // T.
            last = kind;
        }
        return path;
    }

    /**
     * Skips white space and commas; false at the end of the data.
     */
    private boolean skipSeparators() {
        while (pos < data.length() && (Character.isWhitespace(data.charAt(pos)) || data.charAt(pos) == ',')) {
            pos++;
        }
        return pos < data.length();
    }

    /**
     * Reads one number such as 10, -2.5, .5 or 1e-3. A sign or a second point starts the next
     * number, so "10-5" and "0.5.5" each hold two.
     */
    private float number() throws ParseException {
        // Lets commas and spaces sit between coordinates.
        skipSeparators();
        int start = pos;
        if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
            pos++;
        }
        int digits = 0;
        boolean point = false;
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (Character.isDigit(c)) {
                digits++;
            } else if (c == '.' && !point) {
                point = true;
            } else {
                break;
            }
            pos++;
        }
        // A lone sign or point, or a missing number at the end, is an error.
        if (digits == 0) {
            throw new ParseException("number expected", start);
        }
        // The exponent counts only when digits follow. Otherwise pos goes back and the e is left
        // for the caller, so "2e" reads 2.
        if (pos < data.length() && (data.charAt(pos) == 'e' || data.charAt(pos) == 'E')) {
            int mark = pos++;
            if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
                pos++;
            }
            if (pos < data.length() && Character.isDigit(data.charAt(pos))) {
                while (pos < data.length() && Character.isDigit(data.charAt(pos))) {
                    pos++;
                }
            } else {
                pos = mark;
            }
        }
        // parseFloat accepts the leading sign, the bare point and the exponent kept here.
        return Float.parseFloat(data.substring(start, pos));
    }
}
