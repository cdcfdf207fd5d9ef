/*
 * Extracts the first value of a named attribute from an X.500 principal's RFC 2253 name by walking
 * the string with a single cursor. findValue drives the loop: it copies the name into a char
 * buffer, calls readKeyword for each attribute type, then picks readQuotedValue, readHexString or
 * readValue by the value's first character, and stops at the first case-insensitive match. The
 * readers share pos, tokenStart, tokenEnd and chars, so each one starts where the previous one
 * left pos and leaves pos on the next separator or at the end. Escapes are decoded in place by
 * writing the result back into chars behind the cursor.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

/**
 * Distinguished Name 解析器(DN)
 */
public final class DistinguishedNameParser {

    /**
     * The RFC 2253 form of the principal's name; it is only read, and it is quoted in each
     * exception message.
     */
    public final String dn;

    /**
     * Cached length of dn; bound checks compare pos with it, which equals chars.length once
     * findValue has built chars.
     */
    public final int length;

    /**
     * Cursor into chars, shared by all readers; findValue resets it to 0 on each call.
     */
    public int pos;

    /**
     * Start of the current token in chars; readKeyword moves it past an "OID." prefix.
     */
    public int tokenStart;

    /**
     * Exclusive end of the current token; in readValue and readQuotedValue it is also the write
     * index for decoded characters and never passes pos.
     */
    public int tokenEnd;

    /**
     * The value of tokenEnd just before the latest run of unescaped spaces in readValue, used to
     * drop trailing spaces.
     */
    public int trailEnd;

    /**
     * Working copy of dn that the readers overwrite in place; it stays null until findValue runs,
     * so the read methods depend on findValue having set it.
     */
    public char[] chars;

    public DistinguishedNameParser(X500Principal principal) {
        // 获取符合RFC2253标准的DN
        dn = principal.getName(X500Principal.RFC2253);
        // dn的长度
        length = dn.length();
    }
    /**
     * 读取属性类型关键字
     * @return 关键字，已到末尾时返回null
     */
    public final String readKeyword() {
    	//去除空格
    	  while ((pos < length) && (chars[pos] == ' ')) {
              pos++;
          }

          // handle trailing spaces
          if (pos == length) {
              // Only spaces remained, so there is no further attribute; findValue treats null as
              // an empty DN on its first call and as malformed input after a separator.
              return null;
          }

          // get the starting position of the keyword
          tokenStart = pos;

          // read till next nonalphabit char
          pos++;
          //直到下一个等号或空格
          while (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
              // The keyword has at least one character because pos was advanced past its first
              // character before this loop.
              pos++;
          }

          if (pos >= length) {
              // A keyword not followed by '=' or a space is rejected, as with a DN ending in "CN".
              throw new IllegalStateException("Unexpected end of DN: " + dn);
          }

          // mark the end of keyword
          tokenEnd = pos;

          // Spaces between the keyword and '=' are allowed, as in "CN = x"; tokenEnd already marks
          // the keyword's end, so they are not part of it, and any other character after them is
          // rejected.
          if (chars[pos] == ' ') {
              while ((pos < length) && (chars[pos] != '=') && (chars[pos] == ' ')) {
                  pos++;
              }
              if ((chars[pos] != '=') || pos == length) {
                  throw new IllegalStateException("Unexpected end of DN: " + dn);
              }
          }
          //跳过等号
          pos++;
          //去除空格
          while ((pos < length) && (chars[pos] == ' ')) {
              pos++;
          }

          //若关键字以 OID. 开头（不区分大小写），去掉该前缀
          if ((tokenEnd - tokenStart > 4) && (chars[tokenStart + 3] == '.')
              && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
              && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
              && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
              // Example: for "oid.1.2=x" the span is 7 characters and chars[tokenStart + 3] is
              // '.', so tokenStart moves 4 ahead and "1.2" is returned; the length test keeps a
              // bare "OID." as it is.
              tokenStart += 4;
          }
          // pos now rests on the first character of the value, or equals length when the keyword
          // ends the string.
          return new String(chars, tokenStart, tokenEnd - tokenStart);
    }
    
    /**
     *扫描值部分直到下一个关键字(断言)
     * 
     * @return
     */
    public final String readValue() {
        // locating first character of the value
        tokenStart = pos;
        // tokenEnd starts at pos and each step writes at most one character per character
        // consumed, so in-place compaction never overwrites unread input.
        tokenEnd = pos;
        
        while (pos < length) {
            switch (chars[pos]) {
                // A backslash escape collapses into one output character; readEscaped leaves pos
                // on the escape's last character, so the pos++ below steps past it.
                case '\\':
                    // escaped character
                    chars[tokenEnd++] = readEscaped();
                    pos++;
                    break;
                // Separators end the value without being consumed; findValue checks and skips
                // them.
                case ',':
                case '+':
                case ';':
                    // separators
                    return new String(chars, tokenStart, tokenEnd - tokenStart);
                case ' ':
                    // need to figure out whether space belongs to the value or
                    // it is a
                    // trailing space
                    trailEnd = tokenEnd;
                    chars[tokenEnd++] = chars[pos++];

                    // The whole run is copied; whether it is kept depends on what follows it.
                    while (pos < length && chars[pos] == ' ') {
                        chars[tokenEnd++] = chars[pos++];
                    }

                    // end of string or valid unescaped character
                    if (pos == length || chars[pos] == ',' || chars[pos] == '+'
                            || chars[pos] == ';') {
            
                        // Trailing spaces are dropped: for "John Smith  ,O=x", trailEnd is 10 when
                        // the two spaces are read, so "John Smith" is returned and pos stays on
                        // ','.
                        return new String(chars, tokenStart, trailEnd - tokenStart);
                    }
                    // Spaces followed by more value text are kept as interior spaces, as in "John
                    // Smith".
                    break;
                default:
                    chars[tokenEnd++] = chars[pos];
                    pos++;
                    break;
            }
        }
        // end of string
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }
    
    /**
     * 转义 
     * @return
     */
    public final char readEscaped() {
        // Steps from the backslash to the escaped character; a backslash at the end of the DN is
        // rejected.
        pos++;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // The listed characters are taken literally, so an escaped '+' yields '+'; any other
        // character is read as the first of two hex digits.
        switch (chars[pos]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '\"':
            case '#':
            case '=':
            case '+':
            case ',':
            case ';':
            case '<':
            case '>':
            case '*':
                return chars[pos];
            default:
                // The hex path leaves pos on the last digit consumed, matching the literal path,
                // where pos stays on the escaped character.
                return readHexChar();
        }
    }

    /**
     * 读取以十六进制转义的UTF-8编码字符，解码失败时返回'?'
     * @return
     */
    public final char readHexChar() {
    	
        // parse UTF-8 bytes
        int b = readHexByte(pos);
        // pos now points at the second hex digit of the first byte.
        pos++;

        // A single byte below 0x80 maps directly to a char.
        if (b < 0x80) {
            return (char) b;
        } else if (b < 0xC0 || b > 0xF7) {
            // unexpected byte
            return '?';
        }

        int b1;

        int count;
        // The lead byte gives the number of continuation bytes and the payload bits it carries:
        // 110xxxxx has one, 1110xxxx two, 11110xxx three.
        if (b <= 0xDF) {
            count = 1;
            b1 = b & 0x1F;
        } else if (b <= 0xEF) {
            count = 2;
            b1 = b & 0x0F;
        } else {
            count = 3;
            b1 = b & 0x07;
        }

        // Each continuation byte must be its own backslash escape; a missing backslash, or a byte
        // not of the form 10xxxxxx, returns '?'.
        for (int i = 0; i < count; i++) {
            pos++;
            if (pos == length || chars[pos] != '\\') {
                return '?';
            }
            pos++;

            b = readHexByte(pos);
            pos++;
            if ((b & 0xC0) != 0x80) {
                return '?';
            }

            // 每个后续字节提供低6位
            b1 = (b1 << 6) + (b & 0x3F);
        }

        // Example: "\C3\A9" gives b1 = 0x03 from the lead byte, then (0x03 << 6) + 0x29 = 0xE9, so
        // 'é' is returned with pos on the final '9'.
        return (char) b1;
    }

    /**
     * 遇到#号时执行，读取十六进制编码的值
     * @return
     */
    public final String readHexString() {

        // At least five characters must remain from the '#', the shortest accepted form being '#'
        // plus four hex digits.
        if (pos + 4 >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // get the starting position
        tokenStart = pos;
        // skipping '#' sign
        pos++;

        // locate the ending position of the hex string
        while (true) {
            // The hex string ends at a separator or at the end of the DN, and pos stays on the
            // separator.
            if (pos == length || chars[pos] == ',' || chars[pos] == '+'
                    || chars[pos] == ';') {
                tokenEnd = pos;
                break;
            }
            // A space also ends it; the following spaces are skipped so that pos lands on the next
            // separator.
            if (chars[pos] == ' ') {
                tokenEnd = pos;
                pos++;
                while ((pos < length) && (chars[pos] == ' ')) {
                    pos++;
                }
                break;
            } else if (chars[pos] >= 'A' && chars[pos] <= 'F') {
                // Upper-case hex digits are lowered in place, so the returned text is lower-case.
                chars[pos] += 0x20; // Lowercasing
            }
            pos++;
        }

        // verify length of hex string
        int len = tokenEnd - tokenStart;
        // len counts the '#', so it must be odd to hold whole byte pairs and at least 5; "#040"
        // (len 4) is rejected, while "#0403" (len 5) passes.
        if (len < 5 || (len & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        // get the encoded ASN.1 data
        byte[] encoded = new byte[len / 2];
        // Decoding every pair through readHexByte makes any non-hex character throw.
        for (int i = 0, p = tokenStart + 1; i < encoded.length; i++) {
            encoded[i] = (byte) readHexByte(p);
            p += 2;
        }
        // The raw text is returned, '#' included, rather than the decoded bytes.
        return new String(chars, tokenStart, len);
    }

  

    /**
     * 读取双引号括起的值
     * @return
     */
    public final String readQuotedValue() {

        // skip quotation mark
        pos++;

        // Decoded characters are written from tokenStart while pos reads ahead; escapes make
        // tokenEnd lag behind pos.
        tokenStart = pos;
        tokenEnd = pos;
        while (true) {
            if (pos == length) {
                // An unterminated quote is rejected.
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
            if (chars[pos] == '\"') {
                // closing quotation mark
            	//值结束
                pos++;
                break;
            } else if (chars[pos] == '\\') {
                // An escaped quote is decoded here and so does not end the value.
                chars[tokenEnd] = readEscaped();
            } else {
            
                chars[tokenEnd] = chars[pos];
            }
            pos++;
            tokenEnd++;
        }

        // skip trailing space chars before comma or semicolon.
        while ((pos < length) && (chars[pos] == ' ')) {
            pos++;
        }

        // The result holds neither quote, and pos is left after any trailing spaces.
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * 将给定位置的两个十六进制字符还原为字节值
     * @param i
     * @return
     */
    public final int readHexByte(int i) {
        // Both i and i + 1 must lie inside the DN.
        int p = i + 1;
        if (p >= length) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        int b1;
        if (chars[i] >= '0' && chars[i] <= '9') {
            b1 = chars[i] - '0';
        } else if (chars[i] >= 'a' && chars[i] <= 'f') {
            b1 = chars[i] - 'a' + 10;
        } else if (chars[i] >= 'A' && chars[i] <= 'F') {
            b1 = chars[i] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        int b2;
        if (chars[p] >= '0' && chars[p] <= '9') {
            b2 = chars[p] - '0';
        } else if (chars[p] >= 'a' && chars[p] <= 'f') {
            b2 = chars[p] - 'a' + 10;
        } else if (chars[p] >= 'A' && chars[p] <= 'F') {
            b2 = chars[p] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        // Combines the high and low digits, e.g. "e9" gives 14 * 16 + 9 = 233; the result is
        // always 0 to 255.
        return b1 * 16 + b2;
    }
    
    
    /**
     * 查找给定属性名的第一个值
     * @param attrName
     * @return attrName属性的值，如果没有找到,返回null
     */
    public String findValue(String attrName) {
        pos = 0;
        tokenStart = 0;
        tokenEnd = 0;
        trailEnd = 0;
        // A fresh copy is needed on every call because the readers rewrite chars in place.
        chars = this.dn.toCharArray();
        String attrType = readKeyword();

        // An empty or all-space DN has no attributes.
        if (attrType == null) {
            return null;
        }
        String attrValue = "";

        while (true) {
            if (pos == length) {
                // A keyword at the very end with no value returns null, even when it matches
                // attrName.
                return null;
            }


            // The value's first character chooses the reader; a separator here means an empty
            // value, and pos stays on it.
            switch (chars[pos]) {
                case '\"':
                    attrValue = readQuotedValue();
                    break;
                case '#':
                    attrValue = readHexString();
                    break;
                case '+':
                case ',':
                case ';':
                    attrValue = "";
                    break;
                default:
                    attrValue = readValue();
            }

            // The comparison ignores case, so "cn" matches "CN"; the first match wins, including
            // one inside a multi-valued RDN joined by '+'.
            if (attrName.equalsIgnoreCase(attrType)) {
                return attrValue;
            }

            if (pos >= length) {
                return null;
            }
            // After a value only a separator may follow; anything else means the value reader
            // stopped early.
            if (chars[pos] != ',' && chars[pos] != ';' && chars[pos] != '+') {
                throw new IllegalStateException("Malformed DN: " + dn);
            }

            pos++;
            // A separator must be followed by another attribute, so a trailing ',' throws.
            attrType = readKeyword();
            if (attrType == null) {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }
    }
}
