/*
 * Holds a value with left and right BinaryTree subtrees, all set once in the constructor and read
 * through getters, since no setters exist.
 */
package com.selriria.zortstournament.utility;

public class TreeNode<AnyType> {

    private AnyType value;
    private BinaryTree<AnyType> left;
    private BinaryTree<AnyType> right;

    public TreeNode(BinaryTree<AnyType> left, AnyType value, BinaryTree<AnyType> right) {
        this.left = left;
        this.value = value;
        this.right = right;
    }

    public BinaryTree<AnyType> getLeft() {
        return left;
    }

    public BinaryTree<AnyType> getRight() {
        return right;
    }

    public AnyType getValue() {
        return value;
    }

}
