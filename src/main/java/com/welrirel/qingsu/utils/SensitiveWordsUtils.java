/*
 * Builds a character trie from a word list: each path from the root spells a word, and the node
 * for its last character is marked as an end.
 */
package com.welrirel.qingsu.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词库（DFA 字典树）
 */
public class SensitiveWordsUtils {

    /**
     * init replaces the whole tree with one volatile write, so another thread sees either the old
     * or the new complete tree, never a half-built one.
     */
    private static volatile Node sensitiveWordTree = new Node();

    /**
     * 用词表重建字典树，空词被忽略
     */
    public static void init(Collection<String> words) {
        Node root = new Node();
        if (words != null) {
            for (String word : words) {
                if (word == null || word.trim().isEmpty()) {
                    continue;
                }
                Node node = root;
                // Words are stored trimmed, and words sharing a prefix share nodes, so "ab" and
                // "abc" use one path with both the second and third nodes marked as ends.
                for (char c : word.trim().toCharArray()) {
                    Node next = node.children.get(c);
                    if (next == null) {
                        next = new Node();
                        node.children.put(c, next);
                    }
                    node = next;
                }
                node.isEnd = true;
            }
        }
        sensitiveWordTree = root;
    }

    private static class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean isEnd;
    }
}
