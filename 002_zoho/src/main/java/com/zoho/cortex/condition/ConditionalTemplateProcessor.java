/*
 * Renders templates that contain <if cond>...</if> blocks, with optional <else if cond> and <else>
 * branches, by copying the text outside blocks and keeping only the chosen branch, with its tags
 * removed. process locates each block's closing tag and branch positions through
 * findMatchingEndIf, decides branches with evaluateCondition, and recurses into the chosen branch
 * so that nested blocks are rendered too. Conditions join single expressions with ||, && and a
 * leading !, and ConditionEvaluator parses and tests each of those expressions. extractConditions
 * separately lists the parsed condition of every if and else-if tag.
 */
package com.zoho.cortex.condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionalTemplateProcessor {
    
    private static final String IF_OPEN = "<if ";
    private static final String ELSE_IF = "<else if ";
    private static final String ELSE = "<else>";
    private static final String IF_CLOSE = "</if>";
    
    public static String process(String template, Map<String, Object> variables) {
        // A template without any "<if " is returned unchanged, and so is null.
        if (template == null || !template.contains(IF_OPEN)) {
            return template;
        }
        
        StringBuilder result = new StringBuilder();
        int pos = 0;
        int len = template.length();
        
        while (pos < len) {
            int ifStart = template.indexOf(IF_OPEN, pos);
            
            if (ifStart == -1) {
                result.append(template, pos, len);
                break;
            }
            
            result.append(template, pos, ifStart);
            
            // The opening tag ends at the first > after it, so a condition cannot contain >; with
            // no > at all the rest of the template is copied verbatim.
            int ifClose = template.indexOf(">", ifStart);
            if (ifClose == -1) {
                result.append(template, ifStart, len);
                break;
            }
            
            String condition = template.substring(ifStart + IF_OPEN.length(), ifClose).trim();
            int contentStart = ifClose + 1;
            
            // Without a matching </if> the rest of the template, tag included, is copied as is and
            // rendering stops.
            BlockInfo blockInfo = findMatchingEndIf(template, contentStart);
            if (blockInfo == null) {
                result.append(template, ifStart, len);
                break;
            }
            
            boolean conditionMet = evaluateCondition(condition, variables);
            
            if (conditionMet) {
                // The true branch runs from after the opening tag to the first else-if, or else to
                // the <else>, or else to the </if>. Example: A<if x>B<else>C</if>D gives ABD when
                // x is true and ACD when it is not.
                int blockEnd = blockInfo.elseIfPositions.isEmpty() 
                    ? (blockInfo.elsePos == -1 ? blockInfo.endIfStart : blockInfo.elsePos)
                    : blockInfo.elseIfPositions.get(0);
                String trueBlock = template.substring(contentStart, blockEnd);
                // The branch is rendered again so that nested blocks inside it are resolved.
                result.append(process(trueBlock, variables));
            } else {
                boolean elseIfMatched = false;
                
                for (int i = 0; i < blockInfo.elseIfPositions.size(); i++) {
                    int elseIfPos = blockInfo.elseIfPositions.get(i);
                    int elseIfClose = template.indexOf(">", elseIfPos);
                    if (elseIfClose == -1) break;
                    
                    String elseIfCondition = template.substring(elseIfPos + ELSE_IF.length(), elseIfClose).trim();
                    int elseIfContentStart = elseIfClose + 1;
                    
                    // Each else-if branch ends where the next else-if starts, or at the <else> or
                    // </if> after the last one; the first else-if whose condition holds wins, and
                    // the rest are skipped.
                    int elseIfBlockEnd = (i + 1 < blockInfo.elseIfPositions.size()) 
                        ? blockInfo.elseIfPositions.get(i + 1) 
                        : (blockInfo.elsePos == -1 ? blockInfo.endIfStart : blockInfo.elsePos);
                    
                    if (evaluateCondition(elseIfCondition, variables)) {
                        String elseIfBlock = template.substring(elseIfContentStart, elseIfBlockEnd);
                        result.append(process(elseIfBlock, variables));
                        elseIfMatched = true;
                        break;
                    }
                }
                
                // The else branch is used only when the if and every else-if failed; with no
                // <else>, a failed block renders as nothing.
                if (!elseIfMatched && blockInfo.elsePos != -1) {
                    int elseContentStart = blockInfo.elsePos + ELSE.length();
                    String elseBlock = template.substring(elseContentStart, blockInfo.endIfStart);
                    result.append(process(elseBlock, variables));
                }
            }
            
            // Scanning resumes just past </if>, so the text after the block is handled on the next
            // pass.
            pos = blockInfo.endIfStart + IF_CLOSE.length();
        }
        
        return result.toString();
    }
    
    /**
     * Positions in the whole template of one block's depth-one else-if tags, of its first
     * depth-one <else> (-1 if none) and of its closing </if>.
     */
    private static class BlockInfo {
        List<Integer> elseIfPositions;
        int elsePos;
        int endIfStart;
        
        BlockInfo(List<Integer> elseIfPositions, int elsePos, int endIfStart) {
            this.elseIfPositions = elseIfPositions;
            this.elsePos = elsePos;
            this.endIfStart = endIfStart;
        }
    }
    
    /**
     * Finds the </if> that closes the block whose content starts at from, counting depth from 1:
     * each nested <if raises it, each </if> lowers it, and reaching zero ends the search. Else-if
     * and else tags are recorded only at depth one, so those of nested blocks stay with their own
     * blocks. Example: for <if a>X<if b>Y</if>Z<else>W</if>, the scan meets <if b (depth 2), its
     * </if> (depth 1), the <else> (recorded), then the final </if> (depth 0, returned).
     */
    private static BlockInfo findMatchingEndIf(String template, int from) {
        int depth = 1;
        int pos = from;
        List<Integer> elseIfPositions = new ArrayList<>();
        int elsePos = -1;
        
        while (pos < template.length() && depth > 0) {
            int nextIf = template.indexOf(IF_OPEN, pos);
            int nextEndIf = template.indexOf(IF_CLOSE, pos);
            int nextElseIf = template.indexOf(ELSE_IF, pos);
            int nextElse = template.indexOf(ELSE, pos);
            
            // Once no </if> remains the block cannot close, so the search fails with null.
            if (nextEndIf == -1) return null;
            
            int minPos = nextEndIf;
            String tagType = "endif";
            
            if (depth == 1 && nextElseIf != -1 && nextElseIf < minPos) {
                minPos = nextElseIf;
                tagType = "elseif";
            }
            
            // Only the first <else> of the block is recorded.
            if (depth == 1 && nextElse != -1 && nextElse < minPos && elsePos == -1) {
                boolean isElseIf = false;
                if (nextElse + 5 < template.length()) {
                    isElseIf = template.charAt(nextElse + 5) == ' ' && 
                               template.startsWith("if ", nextElse + 6);
                }
                if (!isElseIf) {
                    minPos = nextElse;
                    tagType = "else";
                }
            }
            
            // A nested <if is taken whenever it comes first, at any depth, so its own tags are not
            // mistaken for this block's tags.
            if (nextIf != -1 && nextIf < minPos) {
                minPos = nextIf;
                tagType = "if";
            }
            
            if (tagType.equals("if")) {
                depth++;
                int nestedClose = template.indexOf(">", nextIf);
                // Skipping past the nested tag's > keeps its condition text from being scanned for
                // tags.
                pos = nestedClose != -1 ? nestedClose + 1 : nextIf + IF_OPEN.length();
            } else if (tagType.equals("elseif")) {
                elseIfPositions.add(nextElseIf);
                int elseIfClose = template.indexOf(">", nextElseIf);
                pos = elseIfClose != -1 ? elseIfClose + 1 : nextElseIf + ELSE_IF.length();
            } else if (tagType.equals("else")) {
                elsePos = nextElse;
                pos = nextElse + ELSE.length();
            } else {
                depth--;
                if (depth == 0) {
                    return new BlockInfo(elseIfPositions, elsePos, nextEndIf);
                }
                pos = nextEndIf + IF_CLOSE.length();
            }
        }
        
        return null;
    }
    
    /**
     * Splits on the first top-level || before trying &&, so || binds loosest: a && b || c is read
     * as (a && b) || c. Each side is evaluated recursively, a leading ! negates the rest, and an
     * empty condition is false.
     */
    private static boolean evaluateCondition(String condition, Map<String, Object> variables) {
        if (condition == null || condition.isEmpty()) return false;
        
        condition = condition.trim();
        
        int orIdx = findLogicalOperator(condition, "||");
        if (orIdx != -1) {
            return evaluateCondition(condition.substring(0, orIdx), variables) 
                || evaluateCondition(condition.substring(orIdx + 2), variables);
        }
        
        int andIdx = findLogicalOperator(condition, "&&");
        if (andIdx != -1) {
            return evaluateCondition(condition.substring(0, andIdx), variables) 
                && evaluateCondition(condition.substring(andIdx + 2), variables);
        }
        
        if (condition.startsWith("!")) {
            return !evaluateCondition(condition.substring(1), variables);
        }
        
        return ConditionEvaluator.evaluate(condition, variables);
    }
    
    private static int findLogicalOperator(String expr, String op) {
        int depth = 0;
        // Operators inside parentheses or inside quotes are not split points, so x == "a||b" stays
        // whole.
        for (int i = 0; i <= expr.length() - op.length(); i++) {
            char c = expr.charAt(i);
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (depth == 0 && expr.startsWith(op, i) && !insideQuotes(expr, i)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Rescans from the start on each call, flipping state at each quote; a quote of one kind
     * inside the other kind is ignored.
     */
    private static boolean insideQuotes(String expr, int pos) {
        boolean inSingle = false, inDouble = false;
        for (int i = 0; i < pos; i++) {
            char c = expr.charAt(i);
            if (c == '\'' && !inDouble) inSingle = !inSingle;
            else if (c == '"' && !inSingle) inDouble = !inDouble;
        }
        return inSingle || inDouble;
    }
    
    /**
     * Lists the condition of every if and else-if tag in order of appearance, nested ones
     * included; each condition goes to ConditionEvaluator.parse whole, without splitting on || or
     * &&.
     */
    public static List<ConditionExpression> extractConditions(String template) {
        List<ConditionExpression> conditions = new ArrayList<>();
        
        if (template == null || !template.contains(IF_OPEN)) {
            return conditions;
        }
        
        int pos = 0;
        while (pos < template.length()) {
            int ifStart = template.indexOf(IF_OPEN, pos);
            int elseIfStart = template.indexOf(ELSE_IF, pos);
            
            int tagStart = -1;
            int tagLength = 0;
            
            // Whichever of the two tags comes first is taken; an else-if tag is never also matched
            // as an if, since "<else if " does not contain "<if ".
            if (ifStart != -1 && (elseIfStart == -1 || ifStart < elseIfStart)) {
                tagStart = ifStart;
                tagLength = IF_OPEN.length();
            } else if (elseIfStart != -1) {
                tagStart = elseIfStart;
                tagLength = ELSE_IF.length();
            }
            
            if (tagStart == -1) break;
            
            int tagClose = template.indexOf(">", tagStart);
            if (tagClose == -1) {
                // An unterminated tag is skipped by one character so the scan still moves forward.
                pos = tagStart + 1;
                continue;
            }
            
            String condition = template.substring(tagStart + tagLength, tagClose).trim();
            ConditionExpression parsed = ConditionEvaluator.parse(condition);
            // An empty condition parses to null and is left out.
            if (parsed != null) {
                conditions.add(parsed);
            }
            
            pos = tagClose + 1;
        }
        
        return conditions;
    }
}
