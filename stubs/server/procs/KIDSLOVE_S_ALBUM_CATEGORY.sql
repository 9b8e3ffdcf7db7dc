-- The album categories of a school: those its albums use, in index order.
SELECT DISTINCT c_idx, c_title FROM album WHERE group_cd = :group_cd AND c_idx <> '0' ORDER BY c_idx;
